package ad.request;

import com.a.a.a.a_2;
import com.a.a.a.b_2;
import com.a.a.a.c;
import com.a.a.a.f;
import com.a.a.a.h;
import java.util.ArrayList;

/**
 * Response to an ad request: code 0, ads 1, sysSettings 2, appSettings 3, sid 4, numbered alike in
 * readFrom and writeTo.
 */
public final class ResGetAd extends f
{

    public ResGetAd()
    {
        code = 0;
        ads = null;
        sysSettings = null;
        appSettings = null;
        sid = "";
        code = code;
        ads = ads;
        sysSettings = sysSettings;
        appSettings = appSettings;
        sid = sid;
    }

    public ResGetAd(byte resultCode, ArrayList adList, SysSettings sys, AppSettings app, String sessionId)
    {
        code = 0;
        ads = null;
        sysSettings = null;
        appSettings = null;
        sid = "";
        code = resultCode;
        ads = adList;
        sysSettings = sys;
        appSettings = app;
        sid = sessionId;
    }

    public final String className()
    {
        return "MobWin.ResGetAD";
    }

    public final Object clone()
    {
        Object obj;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
            return null;
        }
        return obj;
    }

    public final void display(StringBuilder builder, int level)
    {
        h displayer = new h(builder, level);
        displayer.a(code, "code");
        displayer.a(ads, "ads");
        displayer.a(sysSettings, "sysSettings");
        displayer.a(appSettings, "appSettings");
        displayer.a(sid, "sid");
    }

    public final boolean equals(Object obj)
    {
        ResGetAd other = (ResGetAd)obj;
        return b_2.a(code, other.code) && b_2.a(ads, other.ads) && b_2.a(sysSettings, other.sysSettings) && b_2.a(appSettings, other.appSettings) && b_2.a(sid, other.sid);
    }

    public final ArrayList getAds()
    {
        return ads;
    }

    public final AppSettings getAppSettings()
    {
        return appSettings;
    }

    public final byte getCode()
    {
        return code;
    }

    public final SysSettings getSysSettings()
    {
        return sysSettings;
    }

    public final String getSid()
    {
        return sid;
    }

    public final void readFrom(c input)
    {
        code = input.a(code, 0, true);
        // cacheAds is static and seeded once with one default AdInfo. Every later ResGetAd read
        // passes that same list, so its contents must stay as built.
        if(cacheAds == null)
        {
            cacheAds = new ArrayList();
            AdInfo adinfo = new AdInfo();
            cacheAds.add(adinfo);
        }
        setAds((ArrayList)input.a(cacheAds, 1, true));
        // The two settings targets are also static and created on first read. Both are read with
        // false, matching writeTo, which omits them when null.
        if(cacheSysSettings == null)
        {
            cacheSysSettings = new SysSettings();
        }
        setSysSettings((SysSettings)input.b(cacheSysSettings, 2, false));
        if(cacheAppSettings == null)
        {
            cacheAppSettings = new AppSettings();
        }
        setAppSettings((AppSettings)input.b(cacheAppSettings, 3, false));
        setSid(input.b(4, false));
    }

    public final void setAds(ArrayList value)
    {
        ads = value;
    }

    public final void setAppSettings(AppSettings value)
    {
        appSettings = value;
    }

    public final void setCode(byte value)
    {
        code = value;
    }

    public final void setSysSettings(SysSettings value)
    {
        sysSettings = value;
    }

    public final void setSid(String value)
    {
        sid = value;
    }

    public final void writeTo(a_2 output)
    {
        output.a(code, 0);
        output.a(ads, 1);
        // Numbers 2 to 4 are omitted only when null; code and ads are always written. A new
        // ResGetAd has null settings, so neither settings object is written.
        if(sysSettings != null)
        {
            output.a(sysSettings, 2);
        }
        if(appSettings != null)
        {
            output.a(appSettings, 3);
        }
        if(sid != null)
        {
            output.a(sid, 4);
        }
    }

    public byte code;
    public ArrayList ads;
    public SysSettings sysSettings;
    public AppSettings appSettings;
    public String sid;
    static ArrayList cacheAds;
    static SysSettings cacheSysSettings;
    static AppSettings cacheAppSettings;
}
