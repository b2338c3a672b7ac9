/*
 * Bundles a UserInfo, an AppInfo, optional SettingVersions and a session string into one launch
 * request under Tars tags 0 to 3. readFrom decodes the two nested structs as required fields and
 * the versions and sid as optional ones. writeTo mirrors those tags and omits the optional fields
 * when they are null. The static prototype instances are created lazily on the first decode and
 * shared by every later decode of this class.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class AppLaunchRequest extends TarsStructBase implements Cloneable
{
  public UserInfo user_info;
  public AppInfo app_info;
  public SettingVersions settingVerions;
  public String sid;
  // Prototype instances handed to the reader when decoding the nested structs
  static UserInfo cache_user_info;
  static AppInfo cache_app_info;
  static SettingVersions cache_settingVerions;

  public AppLaunchRequest()
  {
    // The no-argument constructor leaves both nested structs null, and writeTo writes tags 0 and 1
    // without a null check, so set them before encoding.
    this.user_info = null;

    this.app_info = null;

    this.settingVerions = null;

    this.sid = "";
  }

  public AppLaunchRequest(UserInfo user_info, AppInfo app_info, SettingVersions settingVerions, String sid) {
    this.user_info = user_info;
    this.app_info = app_info;
    this.settingVerions = settingVerions;
    this.sid = sid;
  }

  public final String className()
  {
    return "MobWin.ReqAppLaunch";
  }

  @Override
  public final Object clone() {
    Object copy = null;
    try
    {
      // The copy is shallow: the nested UserInfo, AppInfo and SettingVersions objects are shared
      // with the original, so changing one through the copy changes it in both.
      copy = super.clone();
    } catch (CloneNotSupportedException e) {
      assert false;
    }
    return copy;
  }

  @Override
  public final void display(StringBuilder builder, int indent) {
    TarsDisplayer displayer = new TarsDisplayer(builder, indent);

    displayer.display(this.user_info, "user_info");
    displayer.display(this.app_info, "app_info");
    displayer.display(this.settingVerions, "settingVerions");
    displayer.display(this.sid, "sid");
  }

  @Override
  public final boolean equals(Object other) {
    AppLaunchRequest that = (AppLaunchRequest)other;

    return (TarsUtil.equals(this.user_info, that.user_info)) && (TarsUtil.equals(this.app_info, that.app_info)) && (TarsUtil.equals(this.settingVerions, that.settingVerions)) && (TarsUtil.equals(this.sid, that.sid));
  }

  public final AppInfo getApp_info()
  {
    return this.app_info;
  }

  public final SettingVersions getSettingVerions() {
    return this.settingVerions;
  }

  public final String getSid() {
    return this.sid;
  }

  public final UserInfo getUser_info() {
    return this.user_info;
  }

  @Override
  public final void readFrom(TarsInputStream input) {
    // Each prototype is only created while still null, so later decodes reuse the same prototype
    // instead of allocating a new one.
    if (cache_user_info == null) {
      cache_user_info = new UserInfo();
    }
    // The prototype tells the reader which struct type belongs to this tag; what the reader
    // returns is what gets stored in the field.
    this.user_info = ((UserInfo)input.read(cache_user_info, 0, true));

    if (cache_app_info == null) {
      cache_app_info = new AppInfo();
    }
    this.app_info = ((AppInfo)input.read(cache_app_info, 1, true));

    if (cache_settingVerions == null) {
      cache_settingVerions = new SettingVersions();
    }
    // Tag 2 is optional, so a request without setting versions still decodes.
    this.settingVerions = ((SettingVersions)input.read(cache_settingVerions, 2, false));

    this.sid = input.readString(3, false);
  }

  public final void setApp_info(AppInfo app_info) {
    this.app_info = app_info;
  }

  public final void setSettingVerions(SettingVersions settingVerions) {
    this.settingVerions = settingVerions;
  }

  public final void setSid(String sid)
  {
    this.sid = sid;
  }

  public final void setUser_info(UserInfo user_info) {
    this.user_info = user_info;
  }

  @Override
  public final void writeTo(TarsOutputStream output) {
    output.write(this.user_info, 0);
    output.write(this.app_info, 1);

    if (this.settingVerions != null) {
      output.write(this.settingVerions, 2);
    }

    if (this.sid != null)
      output.write(this.sid, 3);
  }
}
