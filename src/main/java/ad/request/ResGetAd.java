/*
 * Carries the reply to an ad request, encoded for Tars at tags 0 to 4: a result code byte, a list
 * of AdInfo entries, optional system and app settings, and an optional session id. readFrom reads
 * the code and ad list as required and the rest as optional, routing values through the setters.
 * writeTo mirrors that, always writing tags 0 and 1 and skipping null fields for tags 2 to 4.
 * Decoding depends on static sample objects, one per non-scalar tag, shared by every instance.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;
import java.util.ArrayList;

public final class ResGetAd extends TarsStructBase implements Cloneable
{

    public ResGetAd()
    {
        code = 0;
        ads = null;
        sysSettings = null;
        appSettings = null;
        sid = "";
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
        TarsDisplayer displayer = new TarsDisplayer(builder, level);
        displayer.display(code, "code");
        displayer.display(ads, "ads");
        displayer.display(sysSettings, "sysSettings");
        displayer.display(appSettings, "appSettings");
        displayer.display(sid, "sid");
    }

    public final boolean equals(Object obj)
    {
        ResGetAd other = (ResGetAd)obj;
        return TarsUtil.equals(code, other.code) && TarsUtil.equals(ads, other.ads) && TarsUtil.equals(sysSettings, other.sysSettings) && TarsUtil.equals(appSettings, other.appSettings) && TarsUtil.equals(sid, other.sid);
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

    public final void readFrom(TarsInputStream input)
    {
        code = input.read(code, 0, true);
        // The list seeded with one blank AdInfo tells the decoder that tag 1 is a list of AdInfo,
        // so each element is decoded through AdInfo.readFrom.
        if(cacheAds == null)
        {
            cacheAds = new ArrayList();
            AdInfo adinfo = new AdInfo();
            cacheAds.add(adinfo);
        }
        // Tag 1 is required; a response with no ad list fails to decode instead of leaving ads
        // null.
        setAds((ArrayList)input.read(cacheAds, 1, true));
        // The settings samples follow the same lazily built, shared pattern. Tags 2 and 3 are
        // optional, so a reply can omit either settings block.
        if(cacheSysSettings == null)
        {
            cacheSysSettings = new SysSettings();
        }
        setSysSettings((SysSettings)input.read(cacheSysSettings, 2, false));
        if(cacheAppSettings == null)
        {
            cacheAppSettings = new AppSettings();
        }
        setAppSettings((AppSettings)input.read(cacheAppSettings, 3, false));
        setSid(input.readString(4, false));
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

    /**
     * Writes tags in the same order and with the same numbers readFrom expects. A null optional
     * field is left out rather than written as empty.
     */
    public final void writeTo(TarsOutputStream output)
    {
        output.write(code, 0);
        output.write(ads, 1);
        if(sysSettings != null)
        {
            output.write(sysSettings, 2);
        }
        if(appSettings != null)
        {
            output.write(appSettings, 3);
        }
        if(sid != null)
        {
            output.write(sid, 4);
        }
    }

    public byte code;
    public ArrayList ads;
    public SysSettings sysSettings;
    public AppSettings appSettings;
    public String sid;
    /**
     * Shared decode samples, created on the first readFrom and reused by every instance
     * afterwards.
     */
    static ArrayList cacheAds;
    static SysSettings cacheSysSettings;
    static AppSettings cacheAppSettings;
}
