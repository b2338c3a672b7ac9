/*
 * Holds two long version numbers, one for system settings and one for app settings, as required
 * Tars tags 1 and 2, and travels as the optional tag 2 of AppLaunchRequest.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class SettingVersions extends TarsStructBase implements Cloneable
{
  public long sysSetting;
  public long appSetting;

  public SettingVersions()
  {
    // Both versions start at 0, which is what an encoded default object sends.
    this.sysSetting = 0L;

    this.appSetting = 0L;
  }

  public SettingVersions(long sysSetting, long appSetting) {
    this.sysSetting = sysSetting;
    this.appSetting = appSetting;
  }

  public final String className()
  {
    return "MobWin.SettingVersions";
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

    displayer.display(this.sysSetting, "sysSetting");
    displayer.display(this.appSetting, "appSetting");
  }

  @Override
  public final boolean equals(Object other) {
    SettingVersions that = (SettingVersions)other;

    return (TarsUtil.equals(this.sysSetting, that.sysSetting)) && (TarsUtil.equals(this.appSetting, that.appSetting));
  }

  public final long getAppSetting()
  {
    return this.appSetting;
  }

  public final long getSysSetting() {
    return this.sysSetting;
  }

  @Override
  public final void readFrom(TarsInputStream input) {
    // Both tags are required, so input missing either makes the reader fail; the current values
    // only select the long overload and are never used as fallbacks.
    this.sysSetting = input.read(this.sysSetting, 1, true);
    this.appSetting = input.read(this.appSetting, 2, true);
  }

  public final void setAppSetting(long appSetting) {
    this.appSetting = appSetting;
  }

  public final void setSysSetting(long sysSetting) {
    this.sysSetting = sysSetting;
  }

  @Override
  public final void writeTo(TarsOutputStream output) {
    // Tags start at 1 rather than 0, and both are always written since long fields cannot be null.
    output.write(this.sysSetting, 1);
    output.write(this.appSetting, 2);
  }
}
