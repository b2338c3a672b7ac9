/*
 * Carries a one-byte result code and a session string for an app activation reply, and encodes or
 * decodes them as tagged Tars fields, with code under tag 0 and sid under tag 1.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class ActivateAppResponse extends TarsStructBase implements Cloneable
{
  public byte code;
  public String sid;

  public ActivateAppResponse()
  {
    this.code = 0;

    this.sid = "";
  }

  public ActivateAppResponse(byte code, String sid) {
    this.code = code;
    this.sid = sid;
  }

  public final String className()
  {
    return "MobWin.ResActivateApp";
  }

  @Override
  public final Object clone()
  {
    Object copy = null;
    try
    {
      // Object.clone copies the fields shallowly, but a byte and an immutable String leave nothing
      // shared that a change on the copy could reach.
      copy = super.clone();
    } catch (CloneNotSupportedException e) {
      assert false;
    }
    return copy;
  }

  @Override
  public final void display(StringBuilder builder, int indent) {
    TarsDisplayer displayer = new TarsDisplayer(builder, indent);

    displayer.display(this.code, "code");
    displayer.display(this.sid, "sid");
  }

  @Override
  public final boolean equals(Object other) {
    ActivateAppResponse that = (ActivateAppResponse)other;

    return (TarsUtil.equals(this.code, that.code)) && (TarsUtil.equals(this.sid, that.sid));
  }

  public final byte getCode() {
    return this.code;
  }

  public final String getSid() {
    return this.sid;
  }

  @Override
  public final void readFrom(TarsInputStream input) {
    // Tag 0 is required, so a stream without it makes the reader fail; the current code passed in
    // only selects the byte overload and is never used as a fallback.
    this.code = input.read(this.code, 0, true);
    this.sid = input.readString(1, false);
  }

  public final void setCode(byte code) {
    this.code = code;
  }

  public final void setSid(String sid) {
    this.sid = sid;
  }

  @Override
  public final void writeTo(TarsOutputStream output) {
    output.write(this.code, 0);

    // A null sid is left out of the stream entirely, which the reader accepts because tag 1 is
    // optional.
    if (this.sid != null)
      output.write(this.sid, 1);
  }
}
