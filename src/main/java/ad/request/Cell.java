package ad.request;

import com.a.a.a.a_2;
import com.a.a.a.b_2;
import com.a.a.a.c;
import com.a.a.a.f;
import com.a.a.a.h;

/**
 * Serving cell of a UserLocation: iMcc, iMnc, iLac and iCellId at 0 to 3, all required; -1 is
 * unknown.
 */
public final class Cell extends f
{
    public short iMcc = -1;
    public short iMnc = -1;
    public int iLac = -1;
    public int iCellId = -1;

    public Cell()
    {
    }

    public Cell(short mcc, short mnc, int lac, int cellId)
    {
        iMcc = mcc;
        iMnc = mnc;
        iLac = lac;
        iCellId = cellId;
    }

    public final String className()
    {
        return "MobWin.Cell";
    }

    public final void display(StringBuilder builder, int level)
    {
        h displayer = new h(builder, level);
        displayer.a(iMcc, "iMcc");
        displayer.a(iMnc, "iMnc");
        displayer.a(iLac, "iLac");
        displayer.a(iCellId, "iCellId");
    }

    public final boolean equals(Object obj)
    {
        Cell other = (Cell)obj;
        return b_2.a(iMcc, other.iMcc) && b_2.a(iMnc, other.iMnc) && b_2.a(iLac, other.iLac) && b_2.a(iCellId, other.iCellId);
    }

    public final void readFrom(c input)
    {
        iMcc = input.a(iMcc, 0, true);
        iMnc = input.a(iMnc, 1, true);
        iLac = input.a(iLac, 2, true);
        iCellId = input.a(iCellId, 3, true);
    }

    public final void writeTo(a_2 output)
    {
        output.a(iMcc, 0);
        output.a(iMnc, 1);
        output.a(iLac, 2);
        output.a(iCellId, 3);
    }
}
