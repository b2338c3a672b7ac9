/*
 * Bundles a request for Tars at tags 0 to 3: user info, app info, an optional location and an
 * optional session id. readFrom decodes the two nested structs as required and the location and id
 * as optional. It uses static sample instances that every object shares and that are created on
 * the first read. writeTo emits tags 0 and 1 unconditionally and skips tags 2 and 3 when the field
 * is null. UserLocation in turn nests Gps, so decoding tag 2 walks further structs.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class ReqActivateApp extends TarsStructBase implements Cloneable
{

    /**
     * All three struct fields start null and sid starts empty, so a default instance writes tag 3
     * but not tag 2.
     */
    public ReqActivateApp()
    {
        user_info = null;
        app_info = null;
        loc = null;
        sid = "";
    }

    public ReqActivateApp(UserInfo user, AppInfo app, UserLocation location, String sessionId)
    {
        user_info = null;
        app_info = null;
        loc = null;
        sid = "";
        user_info = user;
        app_info = app;
        loc = location;
        sid = sessionId;
    }

    public final String className()
    {
        return "MobWin.ReqActivateApp";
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
        displayer.display(user_info, "user_info");
        displayer.display(app_info, "app_info");
        displayer.display(loc, "loc");
        displayer.display(sid, "sid");
    }

    public final boolean equals(Object obj)
    {
        ReqActivateApp other = (ReqActivateApp)obj;
        return TarsUtil.equals(user_info, other.user_info) && TarsUtil.equals(app_info, other.app_info) && TarsUtil.equals(loc, other.loc) && TarsUtil.equals(sid, other.sid);
    }

    public final AppInfo getApp_info()
    {
        return app_info;
    }

    public final UserLocation getLoc()
    {
        return loc;
    }

    public final String getSid()
    {
        return sid;
    }

    public final UserInfo getUser_info()
    {
        return user_info;
    }

    public final void readFrom(TarsInputStream input)
    {
        // Each nested struct needs a sample instance to tell the decoder which class to build.
        // These samples are static and reused across all reads.
        if(cache_user_info == null)
        {
            cache_user_info = new UserInfo();
        }
        user_info = (UserInfo)input.read(cache_user_info, 0, true);
        if(cache_app_info == null)
        {
            cache_app_info = new AppInfo();
        }
        app_info = (AppInfo)input.read(cache_app_info, 1, true);
        if(cache_loc == null)
        {
            cache_loc = new UserLocation();
        }
        // Tag 2 is optional, so a request with no location still decodes.
        loc = (UserLocation)input.read(cache_loc, 2, false);
        sid = input.readString(3, false);
    }

    public final void setApp_info(AppInfo value)
    {
        app_info = value;
    }

    public final void setLoc(UserLocation value)
    {
        loc = value;
    }

    public final void setSid(String value)
    {
        sid = value;
    }

    public final void setUser_info(UserInfo value)
    {
        user_info = value;
    }

    /**
     * user_info and app_info are written without a null check, unlike loc and sid, matching their
     * required status in readFrom.
     */
    public final void writeTo(TarsOutputStream output)
    {
        output.write(user_info, 0);
        output.write(app_info, 1);
        if(loc != null)
        {
            output.write(loc, 2);
        }
        if(sid != null)
        {
            output.write(sid, 3);
        }
    }

    public UserInfo user_info;
    public AppInfo app_info;
    public UserLocation loc;
    public String sid;
    static UserInfo cache_user_info;
    static AppInfo cache_app_info;
    static UserLocation cache_loc;
}
