package ad.request;

import com.a.a.a.a_2;
import com.a.a.a.c;
import com.a.a.a.h;

/**
 * Two fields at tags 1 and 2, both always written.
 */
public final class AppRefreshSetting extends com.a.a.a.f
{
  public boolean isUseSDKDefault;
  public int refreshInterval;

  public AppRefreshSetting()
  {
    // Unlike the isModified flags in the other settings classes, this flag starts true in the
    // no-arg constructor.
    this.isUseSDKDefault = true;

    this.refreshInterval = 0;
    this.isUseSDKDefault = this.isUseSDKDefault;
    this.refreshInterval = this.refreshInterval;
  }

  public AppRefreshSetting(boolean isUseSDKDefault, int refreshInterval) {
    this.isUseSDKDefault = isUseSDKDefault;
    this.refreshInterval = refreshInterval;
  }

  public final String className()
  {
    return "MobWin.AppRefreshSetting";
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

    displayer.a(this.isUseSDKDefault, "isUseSDKDefault");
    displayer.a(this.refreshInterval, "refreshInterval");
  }

  @Override
  public final boolean equals(Object other) {
    AppRefreshSetting that = (AppRefreshSetting)other;

    return (com.a.a.a.b_2.a(this.isUseSDKDefault, that.isUseSDKDefault)) && (com.a.a.a.b_2.a(this.refreshInterval, that.refreshInterval));
  }

  public final boolean getIsUseSDKDefault() {
    return this.isUseSDKDefault;
  }

  public final int getRefreshInterval() {
    return this.refreshInterval;
  }

  @Override
  public final void readFrom(c input) {
    // Tag 1 is read with true and without the current value. Tag 2 is read with false even though
    // writeTo always writes it.
    this.isUseSDKDefault = input.a(1, true);
    this.refreshInterval = input.a(this.refreshInterval, 2, false);
  }

  public final void setIsUseSDKDefault(boolean isUseSDKDefault) {
    this.isUseSDKDefault = isUseSDKDefault;
  }

  public final void setRefreshInterval(int refreshInterval) {
    this.refreshInterval = refreshInterval;
  }

  @Override
  public final void writeTo(a_2 output) {
    output.a(this.isUseSDKDefault, 1);
    output.a(this.refreshInterval, 2);
  }
}
