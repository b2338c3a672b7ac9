/*
 * Carries an ad request as a Tars struct with ten fields under tags 0 to 9: user and app info, ad
 * type and amount, view and click count lists, location, setting versions, banner info and a sid
 * string. writeTo and readFrom must give each field the same tag, because the tag, not the field's
 * position, pairs a written value with its field. Tags 0 to 5 are required on read and written
 * unconditionally. Tags 6 to 9 are optional on read and skipped on write when null. Static
 * prototype objects, built lazily on the first read, tell the stream which type to decode for each
 * struct or list tag.
 */
package ad.request;

import java.util.ArrayList;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class GetAdRequest extends TarsStructBase implements Cloneable
{

    /**
     * A new request starts with every object field null and sid empty, so writeTo emits the empty
     * sid at tag 9 but skips tags 6 to 8 until they are set.
     */
    public GetAdRequest()
    {
        userInfo = null;
        appInfo = null;
        adType = 0;
        adAmount = 0;
        viewCountList = null;
        clickCountList = null;
        loc = null;
        settingVersions = null;
        bannerInfo = null;
        sid = "";
    }

    /**
     * Each argument is stored by reference, so a caller that later changes a passed list or object
     * changes this request too; a null sidValue leaves sid null, and writeTo then omits tag 9.
     */
    public GetAdRequest(UserInfo userinfo, AppInfo appinfo, int type, int amount, ArrayList viewCounts, ArrayList clickCounts, 
            UserLocation userlocation, SettingVersions settingversions, BannerInfo bannerinfo, String sidValue)
    {
        userInfo = null;
        appInfo = null;
        adType = 0;
        adAmount = 0;
        viewCountList = null;
        clickCountList = null;
        loc = null;
        settingVersions = null;
        bannerInfo = null;
        sid = "";
        userInfo = userinfo;
        appInfo = appinfo;
        adType = type;
        adAmount = amount;
        viewCountList = viewCounts;
        clickCountList = clickCounts;
        loc = userlocation;
        settingVersions = settingversions;
        bannerInfo = bannerinfo;
        sid = sidValue;
    }

    /**
     * The name is a constant, the same for every instance whatever its field values.
     */
    public final String getRequestName()
    {
        return "MobWin.ReqGetAD";
    }

    public final void setAdType(int type)
    {
        adType = type;
    }

    public final void setSettingVersions(SettingVersions settingversions)
    {
        settingVersions = settingversions;
    }

    public final void setAppInfo(AppInfo appinfo)
    {
        appInfo = appinfo;
    }

    public final void setLoc(UserLocation userlocation)
    {
        loc = userlocation;
    }

    public final void setBannerInfo(BannerInfo bannerinfo)
    {
        bannerInfo = bannerinfo;
    }

    public final void setUserInfo(UserInfo userinfo)
    {
        userInfo = userinfo;
    }

    public final void setSid(String sidValue)
    {
        sid = sidValue;
    }

    public final void setViewCountList(ArrayList viewCounts)
    {
        viewCountList = viewCounts;
    }

    public final UserInfo getUserInfo()
    {
        return userInfo;
    }

    public final void setAdAmount(int amount)
    {
        adAmount = amount;
    }

    public final void setClickCountList(ArrayList clickCounts)
    {
        clickCountList = clickCounts;
    }

    public final AppInfo getAppInfo()
    {
        return appInfo;
    }

    public final int getAdType()
    {
        return adType;
    }

    public final int getAdAmount()
    {
        return adAmount;
    }

    public final ArrayList getViewCountList()
    {
        return viewCountList;
    }

    public final ArrayList getClickCountList()
    {
        return clickCountList;
    }

    public final UserLocation getLoc()
    {
        return loc;
    }

    public final SettingVersions getSettingVersions()
    {
        return settingVersions;
    }

    public final BannerInfo getBannerInfo()
    {
        return bannerInfo;
    }

    public final String getSid()
    {
        return sid;
    }

    /**
     * Delegates to the superclass clone; if that throws, the assert fails when assertions are
     * enabled, and otherwise the method returns null.
     */
    @Override
    public final Object clone()
    {
        Object obj;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
            return null;
        }
        return obj;
    }

    /**
     * Writes each field in tag order through TarsDisplayer at the given indent level, labelled
     * with the quoted names rather than the Java field names, for example user_info for userInfo.
     */
    @Override
    public final void display(StringBuilder stringbuilder, int level)
    {
        TarsDisplayer displayer = new TarsDisplayer(stringbuilder, level);
        displayer.display(userInfo, "user_info");
        displayer.display(appInfo, "app_info");
        displayer.display(adType, "ad_type");
        displayer.display(adAmount, "ad_amount");
        displayer.display(viewCountList, "view_count_list");
        displayer.display(clickCountList, "click_count_list");
        displayer.display(loc, "loc");
        displayer.display(settingVersions, "settingVerions");
        displayer.display(bannerInfo, "bannerInfo");
        displayer.display(sid, "sid");
    }

    /**
     * Two requests are equal when all ten fields match under TarsUtil.equals, checked in tag order
     * and stopping at the first mismatch.
     */
    @Override
    public final boolean equals(Object obj)
    {
        GetAdRequest other = (GetAdRequest)obj;
        return TarsUtil.equals(userInfo, other.userInfo) && TarsUtil.equals(appInfo, other.appInfo) && TarsUtil.equals(adType, other.adType) && TarsUtil.equals(adAmount, other.adAmount) && TarsUtil.equals(viewCountList, other.viewCountList) && TarsUtil.equals(clickCountList, other.clickCountList) && TarsUtil.equals(loc, other.loc) && TarsUtil.equals(settingVersions, other.settingVersions) && TarsUtil.equals(bannerInfo, other.bannerInfo) && TarsUtil.equals(sid, other.sid);
    }

    /**
     * Decodes tags 0 to 9 into the fields, reading 0 to 5 as required and 6 to 9 as optional; the
     * int reads pass the current field value as the type sample. The prototypes live in static
     * fields, so every instance shares them after the first call.
     */
    @Override
    public final void readFrom(TarsInputStream input)
    {
        if(userInfoDefault == null)
            userInfoDefault = new UserInfo();
        userInfo = (UserInfo)input.read(userInfoDefault, 0, true);
        if(appInfoDefault == null)
            appInfoDefault = new AppInfo();
        appInfo = (AppInfo)input.read(appInfoDefault, 1, true);
        adType = input.read(adType, 2, true);
        adAmount = input.read(adAmount, 3, true);
        // Each list prototype holds one element so the reader knows the list's element type:
        // AdViewAccInfo for tag 4 and AdClickAccInfo for tag 5.
        if(viewCountDefault == null)
        {
            viewCountDefault = new ArrayList();
            AdViewAccInfo adviewaccinfo = new AdViewAccInfo();
            viewCountDefault.add(adviewaccinfo);
        }
        setViewCountList((ArrayList)input.read(viewCountDefault, 4, true));
        if(clickCountDefault == null)
        {
            clickCountDefault = new ArrayList();
            AdClickAccInfo adclickaccinfo = new AdClickAccInfo();
            clickCountDefault.add(adclickaccinfo);
        }
        setClickCountList((ArrayList)input.read(clickCountDefault, 5, true));
        if(locDefault == null)
            locDefault = new UserLocation();
        // From here the reads pass false, so a stream that lacks tags 6 to 9 still decodes.
        setLoc((UserLocation)input.read(locDefault, 6, false));
        if(settingVersionsDefault == null)
            settingVersionsDefault = new SettingVersions();
        setSettingVersions((SettingVersions)input.read(settingVersionsDefault, 7, false));
        if(bannerInfoDefault == null)
            bannerInfoDefault = new BannerInfo();
        setBannerInfo((BannerInfo)input.read(bannerInfoDefault, 8, false));
        setSid(input.readString(9, false));
    }

    /**
     * The null checks on tags 6 to 9 pair with the optional reads in readFrom, so a request with
     * those fields unset still round-trips.
     */
    @Override
    public final void writeTo(TarsOutputStream output)
    {
        output.write(userInfo, 0);
        output.write(appInfo, 1);
        output.write(adType, 2);
        output.write(adAmount, 3);
        output.write(viewCountList, 4);
        output.write(clickCountList, 5);
        if(loc != null)
            output.write(loc, 6);
        if(settingVersions != null)
            output.write(settingVersions, 7);
        if(bannerInfo != null)
            output.write(bannerInfo, 8);
        if(sid != null)
            output.write(sid, 9);
    }

    public UserInfo userInfo;
    public AppInfo appInfo;
    public int adType;
    public int adAmount;
    public ArrayList viewCountList;
    public ArrayList clickCountList;
    public UserLocation loc;
    public SettingVersions settingVersions;
    public BannerInfo bannerInfo;
    public String sid;
    /**
     * Type samples used only by readFrom, created on first use and then kept for every later read.
     */
    static UserInfo userInfoDefault;
    static AppInfo appInfoDefault;
    static int reservedCounter;
    static ArrayList viewCountDefault;
    static ArrayList clickCountDefault;
    static UserLocation locDefault;
    static SettingVersions settingVersionsDefault;
    static BannerInfo bannerInfoDefault;
}
