package ad.request;

import com.a.a.a.a_2;
import com.a.a.a.b_2;
import com.a.a.a.c;
import com.a.a.a.f;
import com.a.a.a.h;

/**
 * Pairs an ad id with a view count, numbered 0 and 1 in both readFrom and writeTo. Same layout as
 * AdClickAccInfo, with view_count in place of click_count.
 */
public final class AdViewAccInfo extends f
{

    public AdViewAccInfo()
    {
        ad_id = 0;
        view_count = 0;
        ad_id = 0;
        view_count = 0;
    }

    public AdViewAccInfo(int adId, int viewCount)
    {
        ad_id = 0;
        view_count = 0;
        ad_id = adId;
        view_count = viewCount;
    }

    public final String className()
    {
        return "MobWin.ADViewAccInfo";
    }

    /**
     * With assertions off, an unsupported clone returns null rather than throwing.
     */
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
        displayer.a(ad_id, "ad_id");
        displayer.a(view_count, "view_count");
    }

    public final boolean equals(Object obj)
    {
        AdViewAccInfo other = (AdViewAccInfo)obj;
        return b_2.a(ad_id, other.ad_id) && b_2.a(view_count, other.view_count);
    }

    public final int getAd_id()
    {
        return ad_id;
    }

    public final int getView_count()
    {
        return view_count;
    }

    public final void readFrom(c input)
    {
        ad_id = input.a(ad_id, 0, true);
        view_count = input.a(view_count, 1, true);
    }

    public final void setAd_id(int value)
    {
        ad_id = value;
    }

    public final void setView_count(int value)
    {
        view_count = value;
    }

    public final void writeTo(a_2 output)
    {
        output.a(ad_id, 0);
        output.a(view_count, 1);
    }

    public int ad_id;
    public int view_count;
}
