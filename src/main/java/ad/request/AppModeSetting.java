package ad.request;

import com.a.a.a.a_2;
import com.a.a.a.b_2;
import com.a.a.a.c;
import com.a.a.a.f;
import com.a.a.a.h;

/**
 * Mode settings, numbered from 1: the flag at 1 and appMode at 2, in both readFrom and writeTo.
 */
public final class AppModeSetting extends f
{

    /**
     * A fresh instance has the flag set to true and appMode 0.
     */
    public AppModeSetting()
    {
        isUseSDKDefault = true;
        appMode = 0;
        isUseSDKDefault = isUseSDKDefault;
        appMode = appMode;
    }

    public AppModeSetting(boolean useSDKDefault, int mode)
    {
        isUseSDKDefault = true;
        appMode = 0;
        isUseSDKDefault = useSDKDefault;
        appMode = mode;
    }

    public final String className()
    {
        return "MobWin.AppModeSetting";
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
        displayer.a(isUseSDKDefault, "isUseSDKDefault");
        displayer.a(appMode, "appMode");
    }

    public final boolean equals(Object obj)
    {
        AppModeSetting other = (AppModeSetting)obj;
        return b_2.a(isUseSDKDefault, other.isUseSDKDefault) && b_2.a(appMode, other.appMode);
    }

    public final int getAppMode()
    {
        return appMode;
    }

    public final boolean getIsUseSDKDefault()
    {
        return isUseSDKDefault;
    }

    public final void readFrom(c input)
    {
        isUseSDKDefault = input.a(1, true);
        appMode = input.a(appMode, 2, false);
    }

    public final void setAppMode(int value)
    {
        appMode = value;
    }

    public final void setIsUseSDKDefault(boolean value)
    {
        isUseSDKDefault = value;
    }

    public final void writeTo(a_2 output)
    {
        output.a(isUseSDKDefault, 1);
        // appMode is always written, even though readFrom reads it with false.
        output.a(appMode, 2);
    }

    public boolean isUseSDKDefault;
    public int appMode;
    static int cache_appMode;

}
