/* Stand-in for the outside LBS protocol struct of one cell: mcc, mnc, lac, cell id at tags 0 to 3. */
package protocol;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;

public final class CellInfo extends TarsStructBase {
	public short shMcc;
	public short shMnc;
	public int iLac;
	public int iCellId;

	public CellInfo() {
	}

	public CellInfo(short mcc, short mnc, int lac, int cellId) {
		shMcc = mcc;
		shMnc = mnc;
		iLac = lac;
		iCellId = cellId;
	}

	public void writeTo(TarsOutputStream out) {
		out.write(shMcc, 0);
		out.write(shMnc, 1);
		out.write(iLac, 2);
		out.write(iCellId, 3);
	}

	public void readFrom(TarsInputStream in) {
		shMcc = in.read(shMcc, 0, true);
		shMnc = in.read(shMnc, 1, true);
		iLac = in.read(iLac, 2, true);
		iCellId = in.read(iCellId, 3, true);
	}
}
