/*
 * Pairs an ad id with a view count and encodes them for Tars. writeTo puts ad_id at tag 0 and
 * view_count at tag 1, and readFrom reads the same tags back as required fields. The remaining
 * members copy, print and compare the two ints.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class AdViewAccInfo extends TarsStructBase implements Cloneable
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

    /**
     * Tars type name for this struct; it differs from the Java class name.
     */
    public final String className()
    {
        return "MobWin.ADViewAccInfo";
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
        displayer.display(ad_id, "ad_id");
        displayer.display(view_count, "view_count");
    }

    public final boolean equals(Object obj)
    {
        AdViewAccInfo other = (AdViewAccInfo)obj;
        return TarsUtil.equals(ad_id, other.ad_id) && TarsUtil.equals(view_count, other.view_count);
    }

    public final int getAd_id()
    {
        return ad_id;
    }

    public final int getView_count()
    {
        return view_count;
    }

    /**
     * Both tags are required, so input missing either one fails to decode instead of leaving the
     * old value.
     */
    public final void readFrom(TarsInputStream input)
    {
        ad_id = input.read(ad_id, 0, true);
        view_count = input.read(view_count, 1, true);
    }

    public final void setAd_id(int value)
    {
        ad_id = value;
    }

    public final void setView_count(int value)
    {
        view_count = value;
    }

    /**
     * Tag order must mirror readFrom; swapping the numbers would put counts into ids on the other
     * side.
     */
    public final void writeTo(TarsOutputStream output)
    {
        output.write(ad_id, 0);
        output.write(view_count, 1);
    }

    public int ad_id;
    public int view_count;
}
