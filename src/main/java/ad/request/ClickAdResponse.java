/*
 * Holds a one-byte result code and a session string for an ad click reply, encoded as Tars tag 0
 * (required) and tag 1 (optional); it has the same layout as the activation reply and differs only
 * in the name className returns.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class ClickAdResponse extends TarsStructBase implements Cloneable
{
  public byte code;
  public String sid;

  public ClickAdResponse()
  {
    this.code = 0;

    this.sid = "";
  }

  public ClickAdResponse(byte code, String sid) {
    this.code = code;
    this.sid = sid;
  }

  public final String className()
  {
    return "MobWin.ResClickAD";
  }

  public final void setCode(byte code) {
    this.code = code;
  }

  public final void setSid(String sid) {
    this.sid = sid;
  }

  public final byte getCode() {
    return this.code;
  }

  public final String getSid() {
    return this.sid;
  }

  @Override
  public final Object clone() {
    Object copy = null;
    try
    {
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
    ClickAdResponse that = (ClickAdResponse)other;

    return (TarsUtil.equals(this.code, that.code)) && (TarsUtil.equals(this.sid, that.sid));
  }

  @Override
  public final void readFrom(TarsInputStream input) {
    // The current code only picks the byte overload; since tag 0 is required, a missing code makes
    // the reader fail.
    this.code = input.read(this.code, 0, true);
    this.sid = input.readString(1, false);
  }

  @Override
  public final void writeTo(TarsOutputStream output) {
    output.write(this.code, 0);

    // A null sid is omitted from the stream, and readFrom tolerates that because tag 1 is
    // optional.
    if (this.sid != null)
      output.write(this.sid, 1);
  }
}
