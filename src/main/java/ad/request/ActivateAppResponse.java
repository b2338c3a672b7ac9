package ad.request;

import com.a.a.a.a_2;
import com.a.a.a.c;
import com.a.a.a.h;

/**
 * Tag 0 carries the code and is always written. Tag 1 carries sid and is written only when sid is
 * non-null.
 */
public final class ActivateAppResponse extends com.a.a.a.f
{
  public byte code;
  public String sid;

  public ActivateAppResponse()
  {
    this.code = 0;

    this.sid = "";
    this.code = this.code;
    this.sid = this.sid;
  }

  public ActivateAppResponse(byte code, String sid) {
    this.code = code;
    this.sid = sid;
  }

  public final String className()
  {
    // The fixed name does not match the Java class name and stays the same if the class is
    // renamed.
    return "MobWin.ResActivateApp";
  }

  @Override
  public final Object clone()
  {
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
    h displayer = new h(builder, indent);

    displayer.a(this.code, "code");
    displayer.a(this.sid, "sid");
  }

  @Override
  public final boolean equals(Object other) {
    ActivateAppResponse that = (ActivateAppResponse)other;

    return (com.a.a.a.b_2.a(this.code, that.code)) && (com.a.a.a.b_2.a(this.sid, that.sid));
  }

  public final byte getCode() {
    return this.code;
  }

  public final String getSid() {
    return this.sid;
  }

  @Override
  public final void readFrom(c input) {
    this.code = input.a(this.code, 0, true);
    // sid is read with false, which matches the null check in writeTo.
    this.sid = input.b(1, false);
  }

  public final void setCode(byte code) {
    this.code = code;
  }

  public final void setSid(String sid) {
    this.sid = sid;
  }

  @Override
  public final void writeTo(a_2 output) {
    output.a(this.code, 0);

    if (this.sid != null)
      output.a(this.sid, 1);
  }
}
