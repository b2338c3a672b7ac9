/*
 * Holds a position and encodes it for Tars at tags 0 to 4: int latitude, longitude and altitude, a
 * type code, and an optional byte array of key data. The four ints are required on read and always
 * written. The byte array is optional and is written only when non-null. equals compares the array
 * by content with Arrays.equals, while the ints go through TarsUtil.equals.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;
import java.util.Arrays;

public final class Gps extends TarsStructBase implements Cloneable
{

    /**
     * The three coordinates start at fixed constants rather than 0. These stay in place until a
     * setter, the full constructor or readFrom replaces them.
     */
    public Gps()
    {
        iLat = 0x35a4e900;
        iLon = 0x35a4e900;
        iAlt = 0xff676980;
        eType = 0;
        vLBSKeyData = null;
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
        TarsDisplayer displayer = new TarsDisplayer(builder, level);
        displayer.display(iLat, "iLat");
        displayer.display(iLon, "iLon");
        displayer.display(iAlt, "iAlt");
        displayer.display(eType, "eType");
        displayer.display(vLBSKeyData, "vLBSKeyData");
    }

    /**
     * Arrays.equals treats two null arrays as equal and compares non-null arrays element by
     * element, so separate copies of the same key data match.
     */
    public final boolean equals(Object obj)
    {
        Gps gps = (Gps)obj;
        return TarsUtil.equals(iLat, gps.iLat) && TarsUtil.equals(iLon, gps.iLon) && TarsUtil.equals(iAlt, gps.iAlt) && TarsUtil.equals(eType, gps.eType) && Arrays.equals(vLBSKeyData, gps.vLBSKeyData);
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

    public final void readFrom(TarsInputStream input)
    {
        iLat = input.read(iLat, 0, true);
        iLon = input.read(iLon, 1, true);
        iAlt = input.read(iAlt, 2, true);
        eType = input.read(eType, 3, true);
        // The one-byte array is a static sample that tells the decoder tag 4 holds bytes. It is
        // built on first use and shared by every instance.
        if(cache_vLBSKeyData == null)
        {
            cache_vLBSKeyData = new byte[1];
            cache_vLBSKeyData[0] = 0;
        }
        // Unlike the four ints, tag 4 is optional, so a stream from an encoder that left the array
        // out still decodes.
        vLBSKeyData = input.read(cache_vLBSKeyData, 4, false);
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

    public final void setVLBSKeyData(byte value[])
    {
        vLBSKeyData = value;
    }

    public final void writeTo(TarsOutputStream output)
    {
        output.write(iLat, 0);
        output.write(iLon, 1);
        output.write(iAlt, 2);
        output.write(eType, 3);
        // Skipping a null array keeps writeTo from emitting tag 4, which readFrom treats as
        // optional.
        if(vLBSKeyData != null)
        {
            output.write(vLBSKeyData, 4);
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
