/*
 * Describes one ad and encodes it under Tars tags 0 to 8: its id, type, word list, picture, link,
 * key and click-effect details. readFrom and writeTo walk the fields in the same tag order. Tags 0
 * to 5 are read as required and 6 to 8 as optional, and writeTo leaves out tags 7 and 8 when their
 * fields are null. Decoding the two list fields relies on static sample lists that every instance
 * shares and that are built on the first read. Clone, display and equals cover all nine fields.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;
import java.util.ArrayList;

public final class AdInfo extends TarsStructBase implements Cloneable
{

    /**
     * Strings start empty rather than null, so a default instance still carries tags 3, 4, 5 and 7
     * on write. clickEffectiveAdditionalList starts null, so tag 8 is left out until it is set.
     */
    public AdInfo()
    {
        adId = 0;
        adType = 0;
        adWords = null;
        adPic = "";
        adLink = "";
        verKey = "";
        adClickEffective = 0;
        clickEffectiveAdditional = "";
        clickEffectiveAdditionalList = null;
    }

    public AdInfo(int id, int type, ArrayList words, String pic, String link, String key, int clickEffective, String additional, 
            ArrayList additionalList)
    {
        adId = 0;
        adType = 0;
        adWords = null;
        adPic = "";
        adLink = "";
        verKey = "";
        adClickEffective = 0;
        clickEffectiveAdditional = "";
        clickEffectiveAdditionalList = null;
        adId = id;
        adType = type;
        adWords = words;
        adPic = pic;
        adLink = link;
        verKey = key;
        adClickEffective = clickEffective;
        clickEffectiveAdditional = additional;
        clickEffectiveAdditionalList = additionalList;
    }

    public final String className()
    {
        return "MobWin.ADInfo";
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
     * The first seven labels use underscore names rather than the Java field names, so printed
     * output reads ad_id, ad_type and so on.
     */
    public final void display(StringBuilder builder, int level)
    {
        TarsDisplayer displayer = new TarsDisplayer(builder, level);
        displayer.display(adId, "ad_id");
        displayer.display(adType, "ad_type");
        displayer.display(adWords, "ad_words");
        displayer.display(adPic, "ad_pic");
        displayer.display(adLink, "ad_link");
        displayer.display(verKey, "ver_key");
        displayer.display(adClickEffective, "ad_click_effective");
        displayer.display(clickEffectiveAdditional, "clickEffectiveAdditional");
        displayer.display(clickEffectiveAdditionalList, "clickEffectiveAdditionalList");
    }

    /**
     * Two instances are equal only when all nine fields match under TarsUtil.equals, both lists
     * included.
     */
    public final boolean equals(Object obj)
    {
        AdInfo other = (AdInfo)obj;
        return TarsUtil.equals(adId, other.adId) && TarsUtil.equals(adType, other.adType) && TarsUtil.equals(adWords, other.adWords) && TarsUtil.equals(adPic, other.adPic) && TarsUtil.equals(adLink, other.adLink) && TarsUtil.equals(verKey, other.verKey) && TarsUtil.equals(adClickEffective, other.adClickEffective) && TarsUtil.equals(clickEffectiveAdditional, other.clickEffectiveAdditional) && TarsUtil.equals(clickEffectiveAdditionalList, other.clickEffectiveAdditionalList);
    }

    public final int getAdClickEffective()
    {
        return adClickEffective;
    }

    public final int getAdId()
    {
        return adId;
    }

    public final String getAdLink()
    {
        return adLink;
    }

    public final String getAdPic()
    {
        return adPic;
    }

    public final int getAdType()
    {
        return adType;
    }

    public final ArrayList getAdWords()
    {
        return adWords;
    }

    public final String getClickEffectiveAdditional()
    {
        return clickEffectiveAdditional;
    }

    public final ArrayList getClickEffectiveAdditionalList()
    {
        return clickEffectiveAdditionalList;
    }

    public final String getVerKey()
    {
        return verKey;
    }

    public final void readFrom(TarsInputStream input)
    {
        adId = input.read(adId, 0, true);
        adType = input.read(adType, 1, true);
        // The one-element list holding an empty string is a sample that tells the decoder tag 2
        // holds a list of strings. It is created once and reused by every later read on any
        // instance.
        if(cacheAdWords == null)
        {
            cacheAdWords = new ArrayList();
            cacheAdWords.add("");
        }
        setAdWords((ArrayList)input.read(cacheAdWords, 2, true));
        setAdPic(input.readString(3, true));
        setAdLink(input.readString(4, true));
        setVerKey(input.readString(5, true));
        // Passing the current adClickEffective as the fallback means a stream without tag 6 leaves
        // the field as it was, which is 0 on a fresh instance.
        setAdClickEffective(input.read(adClickEffective, 6, false));
        setClickEffectiveAdditional(input.readString(7, false));
        // Same sample-list pattern as tag 2, here for the optional tag 8 list of strings.
        if(cacheClickEffectiveAdditionalList == null)
        {
            cacheClickEffectiveAdditionalList = new ArrayList();
            cacheClickEffectiveAdditionalList.add("");
        }
        setClickEffectiveAdditionalList((ArrayList)input.read(cacheClickEffectiveAdditionalList, 8, false));
    }

    public final void setAdClickEffective(int value)
    {
        adClickEffective = value;
    }

    public final void setAdId(int value)
    {
        adId = value;
    }

    public final void setAdLink(String value)
    {
        adLink = value;
    }

    public final void setAdPic(String value)
    {
        adPic = value;
    }

    public final void setAdType(int value)
    {
        adType = value;
    }

    public final void setAdWords(ArrayList value)
    {
        adWords = value;
    }

    public final void setClickEffectiveAdditional(String value)
    {
        clickEffectiveAdditional = value;
    }

    public final void setClickEffectiveAdditionalList(ArrayList value)
    {
        clickEffectiveAdditionalList = value;
    }

    public final void setVerKey(String value)
    {
        verKey = value;
    }

    public final void writeTo(TarsOutputStream output)
    {
        output.write(adId, 0);
        output.write(adType, 1);
        output.write(adWords, 2);
        output.write(adPic, 3);
        output.write(adLink, 4);
        output.write(verKey, 5);
        output.write(adClickEffective, 6);
        // Tags 7 and 8 are written only when non-null, matching their optional reads. The earlier
        // fields are written unconditionally.
        if(clickEffectiveAdditional != null)
        {
            output.write(clickEffectiveAdditional, 7);
        }
        if(clickEffectiveAdditionalList != null)
        {
            output.write(clickEffectiveAdditionalList, 8);
        }
    }

    public int adId;
    public int adType;
    public ArrayList adWords;
    public String adPic;
    public String adLink;
    public String verKey;
    public int adClickEffective;
    public String clickEffectiveAdditional;
    public ArrayList clickEffectiveAdditionalList;
    static int cacheAdType;
    /**
     * Static samples handed to the decoder for the two list tags; all instances share them.
     */
    static ArrayList cacheAdWords;
    static int cacheAdClickEffective;
    static ArrayList cacheClickEffectiveAdditionalList;

}
