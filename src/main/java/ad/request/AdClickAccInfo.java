/*
 * Holds an ad id paired with a click count and moves them through the Tars binary format. writeTo
 * puts ad_id under tag 0 and click_count under tag 1, and readFrom pulls both back from the same
 * tags as required fields. The other members copy, print and compare the two ints.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class AdClickAccInfo extends TarsStructBase implements Cloneable
{

    public AdClickAccInfo()
    {
        ad_id = 0;
        click_count = 0;
        ad_id = 0;
        click_count = 0;
    }

    public AdClickAccInfo(int adId, int clickCount)
    {
        ad_id = 0;
        click_count = 0;
        ad_id = adId;
        click_count = clickCount;
    }

    /**
     * Tars type name for this struct, which differs from the Java class name.
     */
    public final String className()
    {
        return "MobWin.ADClickAccInfo";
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
        displayer.display(click_count, "click_count");
    }

    public final boolean equals(Object obj)
    {
        AdClickAccInfo other = (AdClickAccInfo)obj;
        return TarsUtil.equals(ad_id, other.ad_id) && TarsUtil.equals(click_count, other.click_count);
    }

    public final int getAd_id()
    {
        return ad_id;
    }

    public final int getClick_count()
    {
        return click_count;
    }

    /**
     * Both tags are required, so a stream lacking either one fails to decode instead of keeping
     * the current values.
     */
    public final void readFrom(TarsInputStream input)
    {
        ad_id = input.read(ad_id, 0, true);
        click_count = input.read(click_count, 1, true);
    }

    public final void setAd_id(int value)
    {
        ad_id = value;
    }

    public final void setClick_count(int value)
    {
        click_count = value;
    }

    /**
     * Tag numbers here must stay in step with readFrom, or a round trip puts each value into the
     * wrong field.
     */
    public final void writeTo(TarsOutputStream output)
    {
        output.write(ad_id, 0);
        output.write(click_count, 1);
    }

    public int ad_id;
    public int click_count;
}
