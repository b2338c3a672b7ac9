/*
 * Describes an ad-play report as a Tars struct. User and app info, the previous and current ad
 * ids, and the playing seconds are required at tags 0 to 4. Location, cost in milliseconds, result
 * code, the SDK timestamp string, banner, sid and preSid are optional at tags 5 to 11. readFrom
 * fills the fields tag by tag, using lazily created static templates for the three nested struct
 * types, and writeTo emits the same tags. Keep the tag numbers identical in both methods when a
 * field is added or moved.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class ReqReportAdPlayInfo extends TarsStructBase implements Cloneable
{
  // Template instances handed to the reader for nested structs.
  static UserLocation cacheLoc;
  /**
   * These are shared by all instances and all readFrom calls, and each is built on first use.
   */
  static AppInfo cacheAppInfo;
  static BannerInfo cacheBannerInfo;
  static UserInfo cacheUserInfo;
  public UserInfo userInfo = null;
  public AppInfo appInfo = null;
  /**
   * Both ad ids are required on read, so a decoded report always takes them from the stream rather
   * than keeping the 0 default.
   */
  public int preAdId = 0;
  public int curAdId = 0;
  public int playingSeconds = 0;
  public UserLocation loc = null;
  /**
   * costMillSeconds and adPlayResultCode are optional when read but are always written, because a
   * primitive has no null to test.
   */
  public int costMillSeconds = 0;
  public int adPlayResultCode = 0;
  /**
   * The timestamp is carried as text, not as a number, so it gets a null check in writeTo.
   */
  public String sdkTimeStamp = "";
  public BannerInfo bannerInfo = null;
  public String sid = "";
  public String preSid = "";

  public ReqReportAdPlayInfo()
  {
    // The declared defaults stay: nested structs null, ints 0, strings
    // empty.
  }

  public ReqReportAdPlayInfo(UserInfo userInfo, AppInfo appInfo, int preAdId, int curAdId, int playingSeconds, UserLocation loc, int costMillSeconds, int adPlayResultCode, String sdkTimeStamp, BannerInfo bannerInfo, String sid, String preSid)
  {
    this.userInfo = userInfo;
    this.appInfo = appInfo;
    this.preAdId = preAdId;
    this.curAdId = curAdId;
    this.playingSeconds = playingSeconds;
    this.loc = loc;
    this.costMillSeconds = costMillSeconds;
    this.adPlayResultCode = adPlayResultCode;
    this.sdkTimeStamp = sdkTimeStamp;
    this.bannerInfo = bannerInfo;
    this.sid = sid;
    this.preSid = preSid;
  }

  public final String className()
  {
    return "MobWin.ReqReportAdPlayInfo";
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
      // If super.clone throws, null is returned unless assertions are enabled.
      assert (false);
    }
    return copy;
  }

  public final void display(StringBuilder builder, int level)
  {
    TarsDisplayer displayer = new TarsDisplayer(builder, level);
    displayer.display(this.userInfo, "user_info");
    displayer.display(this.appInfo, "app_info");
    // Display labels such as pre_ad_id and costmillseconds differ from the field names; encoding
    // uses the tags alone.
    displayer.display(this.preAdId, "pre_ad_id");
    displayer.display(this.curAdId, "cur_ad_id");
    displayer.display(this.playingSeconds, "playingSeconds");
    displayer.display(this.loc, "loc");
    displayer.display(this.costMillSeconds, "costmillseconds");
    displayer.display(this.adPlayResultCode, "adPlayResultCode");
    displayer.display(this.sdkTimeStamp, "sdkTimeStamp");
    displayer.display(this.bannerInfo, "bannerInfo");
    displayer.display(this.sid, "sid");
    displayer.display(this.preSid, "pre_sid");
  }

  public final boolean equals(Object obj)
  {
    ReqReportAdPlayInfo other = (ReqReportAdPlayInfo)obj;
    return (TarsUtil.equals(this.userInfo, other.userInfo)) && (TarsUtil.equals(this.appInfo, other.appInfo)) && (TarsUtil.equals(this.preAdId, other.preAdId)) && (TarsUtil.equals(this.curAdId, other.curAdId)) && (TarsUtil.equals(this.playingSeconds, other.playingSeconds)) && (TarsUtil.equals(this.loc, other.loc)) && (TarsUtil.equals(this.costMillSeconds, other.costMillSeconds)) && (TarsUtil.equals(this.adPlayResultCode, other.adPlayResultCode)) && (TarsUtil.equals(this.sdkTimeStamp, other.sdkTimeStamp)) && (TarsUtil.equals(this.bannerInfo, other.bannerInfo)) && (TarsUtil.equals(this.sid, other.sid)) && (TarsUtil.equals(this.preSid, other.preSid));
  }

  public final int getAdPlayResultCode()
  {
    return this.adPlayResultCode;
  }

  public final AppInfo getAppInfo()
  {
    return this.appInfo;
  }

  public final BannerInfo getBannerInfo()
  {
    return this.bannerInfo;
  }

  public final int getCostMillSeconds()
  {
    return this.costMillSeconds;
  }

  public final int getCurAdId()
  {
    return this.curAdId;
  }

  public final UserLocation getLoc()
  {
    return this.loc;
  }

  public final int getPlayingSeconds()
  {
    return this.playingSeconds;
  }

  public final int getPreAdId()
  {
    return this.preAdId;
  }

  public final String getPreSid()
  {
    return this.preSid;
  }

  public final String getSdkTimeStamp()
  {
    return this.sdkTimeStamp;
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
    if (cacheUserInfo == null)
      cacheUserInfo = new UserInfo();
    // The cast is to the template's own type, so each tag must hold the struct type that readFrom
    // expects.
    this.userInfo = ((UserInfo)input.read(cacheUserInfo, 0, true));
    if (cacheAppInfo == null)
      cacheAppInfo = new AppInfo();
    this.appInfo = ((AppInfo)input.read(cacheAppInfo, 1, true));
    // Each primitive read passes the field's current value as its fallback, but the true flag
    // still demands that the tag be present.
    this.preAdId = input.read(this.preAdId, 2, true);
    this.curAdId = input.read(this.curAdId, 3, true);
    this.playingSeconds = input.read(this.playingSeconds, 4, true);
    if (cacheLoc == null)
      cacheLoc = new UserLocation();
    this.loc = ((UserLocation)input.read(cacheLoc, 5, false));
    // These reads are optional primitives. When tag 6 or 7 is absent, the current field value
    // comes back, so an instance reused for a second decode keeps its old numbers. For example, a
    // costMillSeconds of 250 survives a stream that lacks tag 6.
    this.costMillSeconds = input.read(this.costMillSeconds, 6, false);
    this.adPlayResultCode = input.read(this.adPlayResultCode, 7, false);
    // String reads take no fallback, so an absent tag does not reuse the current field value the
    // way the numeric reads do.
    this.sdkTimeStamp = input.readString(8, false);
    if (cacheBannerInfo == null)
      cacheBannerInfo = new BannerInfo();
    this.bannerInfo = ((BannerInfo)input.read(cacheBannerInfo, 9, false));
    this.sid = input.readString(10, false);
    this.preSid = input.readString(11, false);
  }

  public final void setAdPlayResultCode(int adPlayResultCode)
  {
    this.adPlayResultCode = adPlayResultCode;
  }

  public final void setAppInfo(AppInfo appInfo)
  {
    this.appInfo = appInfo;
  }

  public final void setBannerInfo(BannerInfo bannerInfo)
  {
    this.bannerInfo = bannerInfo;
  }

  public final void setCostMillSeconds(int costMillSeconds)
  {
    this.costMillSeconds = costMillSeconds;
  }

  public final void setCurAdId(int curAdId)
  {
    this.curAdId = curAdId;
  }

  public final void setLoc(UserLocation loc)
  {
    this.loc = loc;
  }

  public final void setPlayingSeconds(int playingSeconds)
  {
    this.playingSeconds = playingSeconds;
  }

  public final void setPreAdId(int preAdId)
  {
    this.preAdId = preAdId;
  }

  public final void setPreSid(String preSid)
  {
    this.preSid = preSid;
  }

  public final void setSdkTimeStamp(String sdkTimeStamp)
  {
    this.sdkTimeStamp = sdkTimeStamp;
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
    // Tags 0 to 4 are written unconditionally, mirroring the true flags in readFrom.
    output.write(this.userInfo, 0);
    output.write(this.appInfo, 1);
    output.write(this.preAdId, 2);
    output.write(this.curAdId, 3);
    output.write(this.playingSeconds, 4);
    if (this.loc != null)
      output.write(this.loc, 5);
    // A primitive is never null, so the receiver always gets tags 6 and 7 even though readFrom
    // treats them as optional.
    output.write(this.costMillSeconds, 6);
    output.write(this.adPlayResultCode, 7);
    // A null reference-typed optional field is skipped, so its tag is absent on the other side.
    if (this.sdkTimeStamp != null)
      output.write(this.sdkTimeStamp, 8);
    if (this.bannerInfo != null)
      output.write(this.bannerInfo, 9);
    if (this.sid != null)
      output.write(this.sid, 10);
    if (this.preSid != null)
      output.write(this.preSid, 11);
  }
}
