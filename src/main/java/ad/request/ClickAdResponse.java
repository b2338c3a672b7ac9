package ad.request;

import com.a.a.a.a_2;
import com.a.a.a.c;
import com.a.a.a.f;
import com.a.a.a.h;

/**
 * Same layout as ActivateAppResponse: a byte code at tag 0, read with true, and an optional sid at
 * tag 1.
 */
public final class ClickAdResponse extends f
{
  public byte code;
  public String sid;

  public ClickAdResponse()
  {
    this.code = 0;

    this.sid = "";
    this.code = this.code;
    this.sid = this.sid;
  }

  public ClickAdResponse(byte code, String sid) {
    this.code = code;
    this.sid = sid;
  }

  public final String className()
  {
    // The fixed name differs from the Java class name and does not follow a rename.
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
    h displayer = new h(builder, indent);

    displayer.a(this.code, "code");
    displayer.a(this.sid, "sid");
  }

  @Override
  public final boolean equals(Object other) {
    ClickAdResponse that = (ClickAdResponse)other;

    return (com.a.a.a.b_2.a(this.code, that.code)) && (com.a.a.a.b_2.a(this.sid, that.sid));
  }

  @Override
  public final void readFrom(c input) {
    this.code = input.a(this.code, 0, true);
    this.sid = input.b(1, false);
  }

  @Override
  public final void writeTo(a_2 output) {
    output.a(this.code, 0);

    // Only a null sid is left out. readFrom reads tag 1 with false to match.
    if (this.sid != null)
      output.a(this.sid, 1);
  }
}
