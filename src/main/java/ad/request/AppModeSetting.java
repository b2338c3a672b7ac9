/*
 * Holds a flag for using the SDK defaults and an int mode, encoded for Tars with the flag at tag 1
 * as required and the mode at tag 2 as optional. writeTo always emits both tags. The other members
 * copy, print and compare the two values.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class AppModeSetting extends TarsStructBase implements Cloneable
{

    /**
     * A new instance uses the SDK defaults with mode 0.
     */
    public AppModeSetting()
    {
        isUseSDKDefault = true;
        appMode = 0;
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
        TarsDisplayer displayer = new TarsDisplayer(builder, level);
        displayer.display(isUseSDKDefault, "isUseSDKDefault");
        displayer.display(appMode, "appMode");
    }

    public final boolean equals(Object obj)
    {
        AppModeSetting other = (AppModeSetting)obj;
        return TarsUtil.equals(isUseSDKDefault, other.isUseSDKDefault) && TarsUtil.equals(appMode, other.appMode);
    }

    public final int getAppMode()
    {
        return appMode;
    }

    public final boolean getIsUseSDKDefault()
    {
        return isUseSDKDefault;
    }

    public final void readFrom(TarsInputStream input)
    {
        // The false is only the fallback for a tag that must be present; a missing tag 1 fails the
        // read.
        isUseSDKDefault = input.read(false, 1, true);
        // Passing appMode as the fallback keeps the current mode when tag 2 is absent, for example
        // 0 on a fresh instance.
        appMode = input.read(appMode, 2, false);
    }

    public final void setAppMode(int value)
    {
        appMode = value;
    }

    public final void setIsUseSDKDefault(boolean value)
    {
        isUseSDKDefault = value;
    }

    public final void writeTo(TarsOutputStream output)
    {
        output.write(isUseSDKDefault, 1);
        output.write(appMode, 2);
    }

    public boolean isUseSDKDefault;
    public int appMode;
    static int cache_appMode;

}
