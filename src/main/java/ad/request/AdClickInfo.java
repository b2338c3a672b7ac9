package ad.request;

import com.a.a.a.a_2;
import com.a.a.a.c;
import com.a.a.a.h;

/**
 * Tagged message with tags 0 to 2. readFrom and writeTo must use the same tag for each field, or a
 * written object will not read back into the same fields.
 */
public final class AdClickInfo extends com.a.a.a.f
{
  public int ad_id;
  public int activated;
  public String vri_key;

  public AdClickInfo()
  {
    this.ad_id = 0;

    this.vri_key = "";

    this.activated = 0;
    this.ad_id = this.ad_id;
    this.vri_key = this.vri_key;
    this.activated = this.activated;
  }

  public AdClickInfo(int ad_id, String vri_key, int activated) {
    this.ad_id = ad_id;
    this.vri_key = vri_key;
    this.activated = activated;
  }

  public final String className()
  {
    // This name is a fixed string unrelated to the Java class name, so renaming the class leaves
    // it unchanged.
    return "MobWin.ADClickInfo";
  }

  @Override
  public final Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    } catch (CloneNotSupportedException e) {
      // If super.clone throws, copy stays null, and null is returned unless assertions are
      // enabled.
      assert false;
    }
    return copy;
  }

  @Override
  public final void display(StringBuilder builder, int indent) {
    h displayer = new h(builder, indent);

    displayer.a(this.ad_id, "ad_id");
    displayer.a(this.vri_key, "vri_key");
    displayer.a(this.activated, "activated");
  }

  @Override
  public final boolean equals(Object other) {
    AdClickInfo that = (AdClickInfo)other;

    return (com.a.a.a.b_2.a(this.ad_id, that.ad_id)) && (com.a.a.a.b_2.a(this.vri_key, that.vri_key)) && (com.a.a.a.b_2.a(this.activated, that.activated));
  }

  public final int getActivated()
  {
    return this.activated;
  }

  public final int getAd_id() {
    return this.ad_id;
  }

  public final String getVri_key() {
    return this.vri_key;
  }

  @Override
  public final void readFrom(c input) {
    this.ad_id = input.a(this.ad_id, 0, true);
    this.vri_key = input.b(1, true);
    // activated is read with false even though writeTo always writes tag 2.
    this.activated = input.a(this.activated, 2, false);
  }

  public final void setActivated(int activated) {
    this.activated = activated;
  }

  public final void setAd_id(int ad_id) {
    this.ad_id = ad_id;
  }

  public final void setVri_key(String vri_key) {
    this.vri_key = vri_key;
  }

  @Override
  public final void writeTo(a_2 output) {
    output.a(this.ad_id, 0);
    output.a(this.vri_key, 1);
    output.a(this.activated, 2);
  }
}
