/*
 * Carries a modified flag, a long version number, a play status int and three optional nested
 * setting structs under Tars tags 1 to 6. Only tag 1 is required when decoding; the scalars at
 * tags 2 and 3 fall back to their current values. writeTo always writes the three scalars and
 * writes each nested struct only when it is non-null. The static prototypes for the nested structs
 * are allocated on the first decode and reused by every later one.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class AppSettings extends TarsStructBase implements Cloneable
{
  public boolean isModified;
  public long latestVersion;
  public int appPlayStatus;
  public AppRefreshSetting appRefreshSetting;
  public AppModeSetting appModeSetting;
  public AppColorsSetting appColorsSetting;
  static int cacheAppPlayStatus;
  // Prototype instances handed to the reader when decoding the nested structs
  static AppRefreshSetting cacheAppRefreshSetting;
  static AppModeSetting cacheAppModeSetting;
  static AppColorsSetting cacheAppColorsSetting;

  public AppSettings()
  {
    this.isModified = false;

    this.latestVersion = 0L;

    this.appPlayStatus = 0;

    // The nested settings start null, and writeTo skips null ones, so a default object encodes
    // only tags 1 to 3.
    this.appRefreshSetting = null;

    this.appModeSetting = null;

    this.appColorsSetting = null;
  }

  public AppSettings(boolean isModified, long latestVersion, int appPlayStatus, AppRefreshSetting appRefreshSetting, AppModeSetting appModeSetting, AppColorsSetting appColorsSetting) {
    this.isModified = isModified;
    this.latestVersion = latestVersion;
    this.appPlayStatus = appPlayStatus;
    this.appRefreshSetting = appRefreshSetting;
    this.appModeSetting = appModeSetting;
    this.appColorsSetting = appColorsSetting;
  }

  public final String className()
  {
    return "MobWin.AppSettings";
  }

  @Override
  public final Object clone() {
    Object copy = null;
    try
    {
      // The copy is shallow, so the nested setting structs are shared between the original and the
      // copy.
      copy = super.clone();
    } catch (CloneNotSupportedException e) {
      assert false;
    }
    return copy;
  }

  @Override
  public final void display(StringBuilder builder, int indent) {
    TarsDisplayer displayer = new TarsDisplayer(builder, indent);

    displayer.display(this.isModified, "isModified");
    displayer.display(this.latestVersion, "latestVersion");
    displayer.display(this.appPlayStatus, "appPlayStatus");
    displayer.display(this.appRefreshSetting, "appRefreshSetting");
    displayer.display(this.appModeSetting, "appModeSetting");
    displayer.display(this.appColorsSetting, "appColorsSetting");
  }

  @Override
  public final boolean equals(Object other) {
    AppSettings that = (AppSettings)other;

    return (TarsUtil.equals(this.isModified, that.isModified)) && (TarsUtil.equals(this.latestVersion, that.latestVersion)) && (TarsUtil.equals(this.appPlayStatus, that.appPlayStatus)) && (TarsUtil.equals(this.appRefreshSetting, that.appRefreshSetting)) && (TarsUtil.equals(this.appModeSetting, that.appModeSetting)) && (TarsUtil.equals(this.appColorsSetting, that.appColorsSetting));
  }

  public final int getAppPlayStatus()
  {
    return this.appPlayStatus;
  }

  public final AppRefreshSetting getAppRefreshSetting() {
    return this.appRefreshSetting;
  }

  public final AppModeSetting getAppModeSetting() {
    return this.appModeSetting;
  }

  public final AppColorsSetting getAppColorsSetting() {
    return this.appColorsSetting;
  }

  public final boolean getIsModified() {
    return this.isModified;
  }

  public final long getLatestVersion() {
    return this.latestVersion;
  }

  @Override
  public final void readFrom(TarsInputStream input) {
    // Tag 1 is required and the false argument only picks the boolean overload; a missing tag
    // makes the reader fail.
    this.isModified = input.read(false, 1, true);
    // Tags 2 and 3 fall back to the current values, so decoding into a fresh object without them
    // gives latestVersion 0 and appPlayStatus 0.
    this.latestVersion = input.read(this.latestVersion, 2, false);
    this.appPlayStatus = input.read(this.appPlayStatus, 3, false);

    // Each prototype is created only while still null, then reused; it tells the reader which
    // struct type belongs to the tag, and the reader's result is what gets stored.
    if (cacheAppRefreshSetting == null) {
      cacheAppRefreshSetting = new AppRefreshSetting();
    }
    this.appRefreshSetting = ((AppRefreshSetting)input.read(cacheAppRefreshSetting, 4, false));

    if (cacheAppModeSetting == null) {
      cacheAppModeSetting = new AppModeSetting();
    }
    this.appModeSetting = ((AppModeSetting)input.read(cacheAppModeSetting, 5, false));

    if (cacheAppColorsSetting == null) {
      cacheAppColorsSetting = new AppColorsSetting();
    }
    // All three nested structs are optional, so input that ends at tag 3 still decodes.
    this.appColorsSetting = ((AppColorsSetting)input.read(cacheAppColorsSetting, 6, false));
  }

  public final void setAppColorsSetting(AppColorsSetting appColorsSetting) {
    this.appColorsSetting = appColorsSetting;
  }

  public final void setAppModeSetting(AppModeSetting appModeSetting) {
    this.appModeSetting = appModeSetting;
  }

  public final void setAppPlayStatus(int appPlayStatus) {
    this.appPlayStatus = appPlayStatus;
  }

  public final void setAppRefreshSetting(AppRefreshSetting appRefreshSetting) {
    this.appRefreshSetting = appRefreshSetting;
  }

  public final void setIsModified(boolean isModified)
  {
    this.isModified = isModified;
  }

  public final void setLatestVersion(long latestVersion) {
    this.latestVersion = latestVersion;
  }

  @Override
  public final void writeTo(TarsOutputStream output) {
    output.write(this.isModified, 1);
    output.write(this.latestVersion, 2);
    output.write(this.appPlayStatus, 3);

    // Omitting a null struct leaves its tag absent, which readFrom accepts because tags 4 to 6 are
    // read as optional.
    if (this.appRefreshSetting != null) {
      output.write(this.appRefreshSetting, 4);
    }

    if (this.appModeSetting != null) {
      output.write(this.appModeSetting, 5);
    }

    if (this.appColorsSetting != null)
      output.write(this.appColorsSetting, 6);
  }
}
