/* Stand-in for the outside LBS protocol struct of one measurement: cells, position, Wi-Fi MACs, extra info at tags 0 to 3. */
package protocol;

import com.a.a.a.a_2;
import com.a.a.a.c;
import com.a.a.a.f;
import java.util.ArrayList;

public final class CurrentMeasure extends f {
	private static final ArrayList<CellInfo> CELLS = new ArrayList<CellInfo>();
	private static final ArrayList<String> MACS = new ArrayList<String>();
	static {
		CELLS.add(new CellInfo());
		MACS.add("");
	}
	private ArrayList<CellInfo> vCells = new ArrayList<CellInfo>();
	private GpsInfo stGps = new GpsInfo();
	private ArrayList vMacs = new ArrayList();
	private String strExtraInfo = "";

	public ArrayList<CellInfo> getVCells() {
		return vCells;
	}

	public void setVCells(ArrayList<CellInfo> cells) {
		vCells = cells;
	}

	public void setStGps(GpsInfo gps) {
		stGps = gps;
	}

	public void setVMacs(ArrayList macs) {
		vMacs = macs;
	}

	public void setStrExtraInfo(String info) {
		strExtraInfo = info;
	}

	public void writeTo(a_2 out) {
		out.a(vCells, 0);
		out.a(stGps, 1);
		out.a(vMacs, 2);
		out.a(strExtraInfo, 3);
	}

	public void readFrom(c in) {
		vCells = (ArrayList<CellInfo>) in.a(CELLS, 0, true);
		stGps = (GpsInfo) in.b(stGps, 1, true);
		vMacs = (ArrayList) in.a(MACS, 2, true);
		strExtraInfo = in.b(3, true);
	}
}
