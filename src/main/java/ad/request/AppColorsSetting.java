/*
 * Carries banner color settings and encodes them for Tars at tags 1 to 5. These are a flag for
 * using the SDK defaults plus title, words, background color and background opacity strings. The
 * flag is always written and is read as required. The four strings are optional in both
 * directions, so an encoder may leave any of them out. Tag numbering starts at 1, and readFrom and
 * writeTo must keep the same numbers for a round trip to land values in the right fields.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class AppColorsSetting extends TarsStructBase implements Cloneable
{

    /**
     * A new instance defaults to using the SDK defaults with empty strings, so it writes all five
     * tags.
     */
    public AppColorsSetting()
    {
        isUseSDKDefault = true;
        titleColor = "";
        wordsColor = "";
        bannerBgColor = "";
        bannerBgOpacity = "";
    }

    public AppColorsSetting(boolean useSDKDefault, String title, String words, String bgColor, String bgOpacity)
    {
        isUseSDKDefault = true;
        titleColor = "";
        wordsColor = "";
        bannerBgColor = "";
        bannerBgOpacity = "";
        isUseSDKDefault = useSDKDefault;
        titleColor = title;
        wordsColor = words;
        bannerBgColor = bgColor;
        bannerBgOpacity = bgOpacity;
    }

    public final String className()
    {
        return "MobWin.AppColorsSetting";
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

    /**
     * Prints all five fields under their Java names at the level passed in.
     */
    public final void display(StringBuilder builder, int level)
    {
        TarsDisplayer displayer = new TarsDisplayer(builder, level);
        displayer.display(isUseSDKDefault, "isUseSDKDefault");
        displayer.display(titleColor, "titleColor");
        displayer.display(wordsColor, "wordsColor");
        displayer.display(bannerBgColor, "bannerBgColor");
        displayer.display(bannerBgOpacity, "bannerBgOpacity");
    }

    public final boolean equals(Object obj)
    {
        AppColorsSetting other = (AppColorsSetting)obj;
        return TarsUtil.equals(isUseSDKDefault, other.isUseSDKDefault) && TarsUtil.equals(titleColor, other.titleColor) && TarsUtil.equals(wordsColor, other.wordsColor) && TarsUtil.equals(bannerBgColor, other.bannerBgColor) && TarsUtil.equals(bannerBgOpacity, other.bannerBgOpacity);
    }

    public final boolean getIsUseSDKDefault()
    {
        return isUseSDKDefault;
    }

    public final String getTitleColor()
    {
        return titleColor;
    }

    public final String getWordsColor()
    {
        return wordsColor;
    }

    public final String getBannerBgColor()
    {
        return bannerBgColor;
    }

    public final void setBannerBgColor(String value)
    {
        bannerBgColor = value;
    }

    public final String getBannerBgOpacity()
    {
        return bannerBgOpacity;
    }

    public final void setBannerBgOpacity(String value)
    {
        bannerBgOpacity = value;
    }

    /**
     * The four strings are read with false and are the same ones writeTo skips when null. The flag
     * is read with true.
     */
    public final void readFrom(TarsInputStream input)
    {
        // The false here is only the fallback value. Since the tag is required, a stream without
        // tag 1 fails to decode instead of yielding false.
        isUseSDKDefault = input.read(false, 1, true);
        titleColor = input.readString(2, false);
        wordsColor = input.readString(3, false);
        bannerBgColor = input.readString(4, false);
        bannerBgOpacity = input.readString(5, false);
    }

    public final void setIsUseSDKDefault(boolean value)
    {
        isUseSDKDefault = value;
    }

    public final void setTitleColor(String value)
    {
        titleColor = value;
    }

    public final void setWordsColor(String value)
    {
        wordsColor = value;
    }

    public final void writeTo(TarsOutputStream output)
    {
        // The flag goes out first and unconditionally. Each string is skipped when null, so a
        // decoder sees that tag as absent.
        output.write(isUseSDKDefault, 1);
        if (titleColor != null)
            output.write(titleColor, 2);
        if (wordsColor != null)
            output.write(wordsColor, 3);
        if (bannerBgColor != null)
            output.write(bannerBgColor, 4);
        if (bannerBgOpacity != null)
            output.write(bannerBgOpacity, 5);
    }

    /**
     * Declaration order does not affect encoding, which is fixed by the tag numbers in readFrom
     * and writeTo.
     */
    public boolean isUseSDKDefault;
    public String titleColor;
    public String wordsColor;
    public String bannerBgColor;
    public String bannerBgOpacity;
}
