/*
 * Carries the four numbers that identify a serving cell through the Tars wire format. readFrom and
 * writeTo move each field under a fixed tag, so both must keep the same tag-to-field mapping and
 * field types for the peer to decode what was sent. display writes each field under its own name
 * into a builder, and equals compares all four fields one by one.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

/**
 * Serving cell of a UserLocation: iMcc, iMnc, iLac and iCellId at 0 to 3, all required; -1 is
 * unknown.
 */
public final class Cell extends TarsStructBase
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
        TarsDisplayer displayer = new TarsDisplayer(builder, level);
        displayer.display(iMcc, "iMcc");
        displayer.display(iMnc, "iMnc");
        displayer.display(iLac, "iLac");
        displayer.display(iCellId, "iCellId");
    }

    public final boolean equals(Object obj)
    {
        Cell other = (Cell)obj;
        return TarsUtil.equals(iMcc, other.iMcc) && TarsUtil.equals(iMnc, other.iMnc) && TarsUtil.equals(iLac, other.iLac) && TarsUtil.equals(iCellId, other.iCellId);
    }

    public final void readFrom(TarsInputStream input)
    {
        // The current field value is passed as the type template for each read, and the true flag
        // marks every tag as required.
        iMcc = input.read(iMcc, 0, true);
        iMnc = input.read(iMnc, 1, true);
        iLac = input.read(iLac, 2, true);
        iCellId = input.read(iCellId, 3, true);
    }

    public final void writeTo(TarsOutputStream output)
    {
        // The tags here must stay 0 to 3 in the order readFrom uses; otherwise a round trip puts
        // values into the wrong fields.
        output.write(iMcc, 0);
        output.write(iMnc, 1);
        output.write(iLac, 2);
        output.write(iCellId, 3);
    }
}
