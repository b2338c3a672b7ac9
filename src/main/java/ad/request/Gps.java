package ad.request;

import com.a.a.a.a_2;
import com.a.a.a.b_2;
import com.a.a.a.c;
import com.a.a.a.f;
import com.a.a.a.h;

/**
 * Position record. iLat, iLon, iAlt and eType are numbered 0 to 3, read with true and always
 * written. vLBSKeyData at 4 is read with false and written only when not null.
 */
public final class Gps extends f
{

    /**
     * iLat, iLon and iAlt start from non-zero values, so a default Gps writes those values rather
     * than zeros. The five-argument constructor sets the same values and then overwrites all of
     * them.
     */
    public Gps()
    {
        iLat = 0x35a4e900;
        iLon = 0x35a4e900;
        iAlt = 0xff676980;
        eType = 0;
        vLBSKeyData = null;
        iLat = iLat;
        iLon = iLon;
        iAlt = iAlt;
        eType = eType;
        vLBSKeyData = vLBSKeyData;
    }

    public Gps(int lat, int lon, int alt, int type, byte keyData[])
    {
        iLat = 0x35a4e900;
        iLon = 0x35a4e900;
        iAlt = 0xff676980;
        eType = 0;
        vLBSKeyData = null;
        iLat = lat;
        iLon = lon;
        iAlt = alt;
        eType = type;
        vLBSKeyData = keyData;
    }

    public final String className()
    {
        return "MobWin.GPS";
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
        displayer.a(iLat, "iLat");
        displayer.a(iLon, "iLon");
        displayer.a(iAlt, "iAlt");
        displayer.a(eType, "eType");
        displayer.a(vLBSKeyData, "vLBSKeyData");
    }

    public final boolean equals(Object obj)
    {
        Gps gps = (Gps)obj;
        // Compares all five fields, including the byte array.
        return b_2.a(iLat, gps.iLat) && b_2.a(iLon, gps.iLon) && b_2.a(iAlt, gps.iAlt) && b_2.a(eType, gps.eType) && b_2.a(vLBSKeyData, gps.vLBSKeyData);
    }

    public final int getEType()
    {
        return eType;
    }

    public final int getIAlt()
    {
        return iAlt;
    }

    public final int getILat()
    {
        return iLat;
    }

    public final int getILon()
    {
        return iLon;
    }

    public final byte[] getVLBSKeyData()
    {
        return vLBSKeyData;
    }

    public final void readFrom(c input)
    {
        iLat = input.a(iLat, 0, true);
        iLon = input.a(iLon, 1, true);
        iAlt = input.a(iAlt, 2, true);
        eType = input.a(eType, 3, true);
        if(cache_vLBSKeyData == null)
        {
            cache_vLBSKeyData = new byte[1];
            cache_vLBSKeyData[0] = 0;
        }
        vLBSKeyData = input.c(4, false);
    }

    public final void setEType(int value)
    {
        eType = value;
    }

    public final void setIAlt(int value)
    {
        iAlt = value;
    }

    public final void setILat(int value)
    {
        iLat = value;
    }

    public final void setILon(int value)
    {
        iLon = value;
    }

    /**
     * The array is stored by reference. Later changes made through the caller's array show up in
     * this Gps, in getVLBSKeyData and in what writeTo passes on.
     */
    public final void setVLBSKeyData(byte value[])
    {
        vLBSKeyData = value;
    }

    public final void writeTo(a_2 output)
    {
        output.a(iLat, 0);
        output.a(iLon, 1);
        output.a(iAlt, 2);
        output.a(eType, 3);
        if(vLBSKeyData != null)
        {
            output.a(vLBSKeyData, 4);
        }
    }

    public int iLat;
    public int iLon;
    public int iAlt;
    public int eType;
    public byte vLBSKeyData[];
    static int cache_eType;
    static byte cache_vLBSKeyData[];
}
