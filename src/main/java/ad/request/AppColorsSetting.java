package ad.request;

import com.a.a.a.a_2;
import com.a.a.a.b_2;
import com.a.a.a.c;
import com.a.a.a.f;
import com.a.a.a.h;

/**
 * Colour settings plus a flag for using SDK defaults. Numbering starts at 1, not 0: 1 flag, 2
 * title, 3 words, 4 background colour, 5 opacity. readFrom and writeTo must keep these pairs
 * identical.
 */
public final class AppColorsSetting extends f
{

    /**
     * The flag defaults to true and all four strings start empty, not null, so a fresh instance
     * writes all five fields.
     */
    public AppColorsSetting()
    {
        isUseSDKDefault = true;
        titleColor = "";
        wordsColor = "";
        bannerBgColor = "";
        bannerBgOpacity = "";
        isUseSDKDefault = isUseSDKDefault;
        titleColor = titleColor;
        wordsColor = wordsColor;
        bannerBgColor = bannerBgColor;
        bannerBgOpacity = bannerBgOpacity;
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

    public final void display(StringBuilder builder, int level)
    {
        h displayer = new h(builder, level);
        displayer.a(isUseSDKDefault, "isUseSDKDefault");
        displayer.a(titleColor, "titleColor");
        displayer.a(wordsColor, "wordsColor");
        displayer.a(bannerBgColor, "bannerBgColor");
        displayer.a(bannerBgOpacity, "bannerBgOpacity");
    }

    public final boolean equals(Object obj)
    {
        AppColorsSetting other = (AppColorsSetting)obj;
        // Covers the same five fields that writeTo writes.
        return b_2.a(isUseSDKDefault, other.isUseSDKDefault) && b_2.a(titleColor, other.titleColor) && b_2.a(wordsColor, other.wordsColor) && b_2.a(bannerBgColor, other.bannerBgColor) && b_2.a(bannerBgOpacity, other.bannerBgOpacity);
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
     * uses the two-argument call with true.
     */
    public final void readFrom(c input)
    {
        isUseSDKDefault = input.a(1, true);
        titleColor = input.b(2, false);
        wordsColor = input.b(3, false);
        bannerBgColor = input.b(4, false);
        bannerBgOpacity = input.b(5, false);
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

    public final void writeTo(a_2 output)
    {
        output.a(isUseSDKDefault, 1);
        // Only null is skipped here; an empty string is still written.
        if (titleColor != null)
            output.a(titleColor, 2);
        if (wordsColor != null)
            output.a(wordsColor, 3);
        if (bannerBgColor != null)
            output.a(bannerBgColor, 4);
        if (bannerBgOpacity != null)
            output.a(bannerBgOpacity, 5);
    }

    public boolean isUseSDKDefault;
    public String titleColor;
    public String wordsColor;
    public String bannerBgColor;
    public String bannerBgOpacity;
}
