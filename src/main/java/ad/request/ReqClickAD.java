/*
 * Carries a click report as a Tars struct. User, app and click details are required at tags 0 to
 * 2, while location, banner and the sid string are optional at tags 3 to 5. readFrom decodes the
 * nested structs by handing static template instances to TarsInputStream. writeTo encodes the same
 * tags in the same order and skips an optional field when it is null.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class ReqClickAD extends TarsStructBase implements Cloneable
{
  // Template instances handed to the reader for nested structs.
  static AdClickInfo cacheClickInfo;
  /**
   * These fields are static, so every ReqClickAD shares them. Each is created the first time
   * readFrom reaches its tag and is reused on every later call.
   */
  static AppInfo cacheAppInfo;
  static UserLocation cacheLoc;
  static BannerInfo cacheBannerInfo;
  static UserInfo cacheUserInfo;
  public UserInfo userInfo = null;
  public AppInfo appInfo = null;
  public AdClickInfo clickInfo = null;
  public UserLocation loc = null;
  public BannerInfo bannerInfo = null;
  public String sid = "";

  public ReqClickAD()
  {
    // The declared defaults stay: all nested structs null and sid empty.
  }

  public ReqClickAD(UserInfo userInfo, AppInfo appInfo, AdClickInfo clickInfo, UserLocation loc, BannerInfo bannerInfo, String sid)
  {
    this.userInfo = userInfo;
    this.appInfo = appInfo;
    this.clickInfo = clickInfo;
    this.loc = loc;
    this.bannerInfo = bannerInfo;
    this.sid = sid;
  }

  public final String className()
  {
    return "MobWin.ReqClickAD";
  }

  public final Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // When super.clone throws, null is returned unless assertions are enabled.
      assert (false);
    }
    return copy;
  }

  public final void display(StringBuilder builder, int level)
  {
    TarsDisplayer displayer = new TarsDisplayer(builder, level);
    // Some labels are snake_case, such as user_info, while the fields are camelCase. Only the tag
    // numbers affect the wire format.
    displayer.display(this.userInfo, "user_info");
    displayer.display(this.appInfo, "app_info");
    displayer.display(this.clickInfo, "click_info");
    displayer.display(this.loc, "loc");
    displayer.display(this.bannerInfo, "bannerInfo");
    displayer.display(this.sid, "sid");
  }

  public final boolean equals(Object obj)
  {
    ReqClickAD other = (ReqClickAD)obj;
    return (TarsUtil.equals(this.userInfo, other.userInfo)) && (TarsUtil.equals(this.appInfo, other.appInfo)) && (TarsUtil.equals(this.clickInfo, other.clickInfo)) && (TarsUtil.equals(this.loc, other.loc)) && (TarsUtil.equals(this.bannerInfo, other.bannerInfo)) && (TarsUtil.equals(this.sid, other.sid));
  }

  public final AppInfo getAppInfo()
  {
    return this.appInfo;
  }

  public final BannerInfo getBannerInfo()
  {
    return this.bannerInfo;
  }

  public final AdClickInfo getClickInfo()
  {
    return this.clickInfo;
  }

  public final UserLocation getLoc()
  {
    return this.loc;
  }

  public final String getSid()
  {
    return this.sid;
  }

  public final UserInfo getUserInfo()
  {
    return this.userInfo;
  }

  public final void readFrom(TarsInputStream input)
  {
    // This creates the shared template only if no earlier readFrom call has done so.
    if (cacheUserInfo == null)
      cacheUserInfo = new UserInfo();
    this.userInfo = ((UserInfo)input.read(cacheUserInfo, 0, true));
    if (cacheAppInfo == null)
      cacheAppInfo = new AppInfo();
    this.appInfo = ((AppInfo)input.read(cacheAppInfo, 1, true));
    if (cacheClickInfo == null)
      cacheClickInfo = new AdClickInfo();
    this.clickInfo = ((AdClickInfo)input.read(cacheClickInfo, 2, true));
    if (cacheLoc == null)
      cacheLoc = new UserLocation();
    // From tag 3 on, the reads pass false, so a stream that lacks these tags still decodes.
    this.loc = ((UserLocation)input.read(cacheLoc, 3, false));
    if (cacheBannerInfo == null)
      cacheBannerInfo = new BannerInfo();
    this.bannerInfo = ((BannerInfo)input.read(cacheBannerInfo, 4, false));
    // The sid read has no fallback argument, unlike the struct reads that pass a template.
    this.sid = input.readString(5, false);
  }

  public final void setAppInfo(AppInfo appInfo)
  {
    this.appInfo = appInfo;
  }

  public final void setBannerInfo(BannerInfo bannerInfo)
  {
    this.bannerInfo = bannerInfo;
  }

  public final void setClickInfo(AdClickInfo clickInfo)
  {
    this.clickInfo = clickInfo;
  }

  public final void setLoc(UserLocation loc)
  {
    this.loc = loc;
  }

  public final void setSid(String sid)
  {
    this.sid = sid;
  }

  public final void setUserInfo(UserInfo userInfo)
  {
    this.userInfo = userInfo;
  }

  public final void writeTo(TarsOutputStream output)
  {
    // Tags 0 to 2 are written without null checks, matching the true flag that readFrom passes for
    // them.
    output.write(this.userInfo, 0);
    output.write(this.appInfo, 1);
    output.write(this.clickInfo, 2);
    // A null optional field is left out of the stream, so the reader sees its tag as absent.
    if (this.loc != null)
      output.write(this.loc, 3);
    if (this.bannerInfo != null)
      output.write(this.bannerInfo, 4);
    if (this.sid != null)
      output.write(this.sid, 5);
  }
}
