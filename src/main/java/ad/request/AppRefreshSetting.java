/*
 * Holds a flag for keeping the SDK default and a refresh interval as Tars tags 1 and 2; tag 1 is
 * required on decode, tag 2 is optional, and writeTo always emits both.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class AppRefreshSetting extends TarsStructBase implements Cloneable
{
  public boolean isUseSDKDefault;
  public int refreshInterval;

  public AppRefreshSetting()
  {
    // A new object starts with the flag set, while a decode replaces it with the value on the
    // wire.
    this.isUseSDKDefault = true;

    this.refreshInterval = 0;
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
    TarsDisplayer displayer = new TarsDisplayer(builder, indent);

    displayer.display(this.isUseSDKDefault, "isUseSDKDefault");
    displayer.display(this.refreshInterval, "refreshInterval");
  }

  @Override
  public final boolean equals(Object other) {
    AppRefreshSetting that = (AppRefreshSetting)other;

    return (TarsUtil.equals(this.isUseSDKDefault, that.isUseSDKDefault)) && (TarsUtil.equals(this.refreshInterval, that.refreshInterval));
  }

  public final boolean getIsUseSDKDefault() {
    return this.isUseSDKDefault;
  }

  public final int getRefreshInterval() {
    return this.refreshInterval;
  }

  @Override
  public final void readFrom(TarsInputStream input) {
    // The false passed in only selects the boolean overload; tag 1 is required, so a missing tag
    // makes the reader fail instead of returning it.
    this.isUseSDKDefault = input.read(false, 1, true);
    // With tag 2 absent the current interval is kept, so decoding input holding only tag 1 into a
    // fresh object leaves refreshInterval at 0.
    this.refreshInterval = input.read(this.refreshInterval, 2, false);
  }

  public final void setIsUseSDKDefault(boolean isUseSDKDefault) {
    this.isUseSDKDefault = isUseSDKDefault;
  }

  public final void setRefreshInterval(int refreshInterval) {
    this.refreshInterval = refreshInterval;
  }

  @Override
  public final void writeTo(TarsOutputStream output) {
    output.write(this.isUseSDKDefault, 1);
    output.write(this.refreshInterval, 2);
  }
}
