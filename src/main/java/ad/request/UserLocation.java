package ad.request;

import com.a.a.a.a_2;
import com.a.a.a.b_2;
import com.a.a.a.c;
import com.a.a.a.f;
import com.a.a.a.h;

/**
 * Holds a Gps at 0 and a Cell at 1. Both are read with true and always handed to the output by
 * writeTo.
 */
public final class UserLocation extends f
{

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
        h displayer = new h(builder, level);
        displayer.a(gps, "gps");
        displayer.a(cell, "cell");
    }

    public final boolean equals(Object obj)
    {
        UserLocation other = (UserLocation)obj;
        return b_2.a(gps, other.gps) && b_2.a(cell, other.cell);
    }

    public final Cell getCell()
    {
        return cell;
    }

    public final Gps getGps()
    {
        return gps;
    }

    public final void readFrom(c input)
    {
        // Both target instances are static and built on first read, so every UserLocation read
        // passes the same Gps and Cell objects. Changing them changes what every later read passes
        // in.
        if(cache_gps == null)
        {
            cache_gps = new Gps();
        }
        gps = (Gps)input.b(cache_gps, 0, true);
        if(cache_cell == null)
        {
            cache_cell = new Cell();
        }
        cell = (Cell)input.b(cache_cell, 1, true);
    }

    public final void setCell(Cell value)
    {
        cell = value;
    }

    public final void setGps(Gps value)
    {
        gps = value;
    }

    public final void writeTo(a_2 output)
    {
        output.a(gps, 0);
        output.a(cell, 1);
    }

    public Gps gps;
    public Cell cell;
    static Gps cache_gps;
    static Cell cache_cell;

}
