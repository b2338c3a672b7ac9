/*
 * Combines a Gps position with a cell record, encoding them as required nested Tars structs at
 * tags 0 and 1. readFrom decodes each through a static sample instance built on first use and
 * shared by every object. writeTo emits both tags with no null check. The other members copy,
 * print and compare the pair.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class UserLocation extends TarsStructBase implements Cloneable
{

    /**
     * Both parts start null and are filled by the full constructor, the setters or readFrom.
     */
    public UserLocation()
    {
        gps = null;
        cell = null;
    }

    public UserLocation(Gps gpsInfo, Cell cellInfo)
    {
        gps = null;
        cell = null;
        gps = gpsInfo;
        cell = cellInfo;
    }

    public final String className()
    {
        return "MobWin.UserLocation";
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
        displayer.display(gps, "gps");
        displayer.display(cell, "cell");
    }

    public final boolean equals(Object obj)
    {
        UserLocation other = (UserLocation)obj;
        return TarsUtil.equals(gps, other.gps) && TarsUtil.equals(cell, other.cell);
    }

    public final Cell getCell()
    {
        return cell;
    }

    public final Gps getGps()
    {
        return gps;
    }

    public final void readFrom(TarsInputStream input)
    {
        // The samples tell the decoder which struct class to build for each tag. Decoding tag 0
        // runs through Gps.readFrom, so its required ints must be present too.
        if(cache_gps == null)
        {
            cache_gps = new Gps();
        }
        gps = (Gps)input.read(cache_gps, 0, true);
        if(cache_cell == null)
        {
            cache_cell = new Cell();
        }
        cell = (Cell)input.read(cache_cell, 1, true);
    }

    public final void setCell(Cell value)
    {
        cell = value;
    }

    public final void setGps(Gps value)
    {
        gps = value;
    }

    public final void writeTo(TarsOutputStream output)
    {
        output.write(gps, 0);
        output.write(cell, 1);
    }

    public Gps gps;
    public Cell cell;
    static Gps cache_gps;
    static Cell cache_cell;

}
