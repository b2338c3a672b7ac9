/*
 * Holds one ad click record, an int ad id, a string key and an int activation value, and maps them
 * to Tars tags 0, 1 and 2 for encoding and decoding. readFrom and writeTo must keep the same tag
 * numbers for the two sides to agree.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class AdClickInfo extends TarsStructBase implements Cloneable
{
  public int ad_id;
  public int activated;
  public String vri_key;

  public AdClickInfo()
  {
    this.ad_id = 0;

    this.vri_key = "";

    this.activated = 0;
  }

  /**
   * Parameters follow tag order (id, key, activated), not the order in which the fields are
   * declared.
   */
  public AdClickInfo(int ad_id, String vri_key, int activated) {
    this.ad_id = ad_id;
    this.vri_key = vri_key;
    this.activated = activated;
  }

  public final String className()
  {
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
      assert false;
    }
    return copy;
  }

  @Override
  public final void display(StringBuilder builder, int indent) {
    TarsDisplayer displayer = new TarsDisplayer(builder, indent);

    displayer.display(this.ad_id, "ad_id");
    displayer.display(this.vri_key, "vri_key");
    displayer.display(this.activated, "activated");
  }

  @Override
  public final boolean equals(Object other) {
    AdClickInfo that = (AdClickInfo)other;

    return (TarsUtil.equals(this.ad_id, that.ad_id)) && (TarsUtil.equals(this.vri_key, that.vri_key)) && (TarsUtil.equals(this.activated, that.activated));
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
  public final void readFrom(TarsInputStream input) {
    this.ad_id = input.read(this.ad_id, 0, true);
    this.vri_key = input.readString(1, true);
    // Tag 2 is optional and the current activated value is the fallback, so if it is missing a
    // fresh object keeps 0 and a reused object keeps its old value.
    this.activated = input.read(this.activated, 2, false);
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
  public final void writeTo(TarsOutputStream output) {
    output.write(this.ad_id, 0);
    // vri_key is written with no null check because readFrom treats tag 1 as required, so it must
    // be non-null before encoding.
    output.write(this.vri_key, 1);
    output.write(this.activated, 2);
  }
}
