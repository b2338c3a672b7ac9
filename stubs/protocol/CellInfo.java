/* Stand-in for the outside LBS protocol struct of one cell: mcc, mnc, lac, cell id at tags 0 to 3. */
package protocol;

import com.a.a.a.a_2;
import com.a.a.a.c;
import com.a.a.a.f;

public final class CellInfo extends f {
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

	public void writeTo(a_2 out) {
		out.a(shMcc, 0);
		out.a(shMnc, 1);
		out.a(iLac, 2);
		out.a(iCellId, 3);
	}

	public void readFrom(c in) {
		shMcc = in.a(shMcc, 0, true);
		shMnc = in.a(shMnc, 1, true);
		iLac = in.a(iLac, 2, true);
		iCellId = in.a(iCellId, 3, true);
	}
}
