/* Stand-in for the outside LBS protocol struct of one measurement: cells, position, Wi-Fi MACs, extra info at tags 0 to 3. */
package protocol;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import java.util.ArrayList;

/**
 * Writes and reads four fields at tags 0 to 3; readFrom passes the static one-element lists as
 * prototypes for the vector element types.
 */
public final class CurrentMeasure extends TarsStructBase {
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

	public void writeTo(TarsOutputStream out) {
		out.write(vCells, 0);
		out.write(stGps, 1);
		out.write(vMacs, 2);
		out.write(strExtraInfo, 3);
	}

	public void readFrom(TarsInputStream in) {
		vCells = (ArrayList<CellInfo>) in.read(CELLS, 0, true);
		stGps = (GpsInfo) in.read(stGps, 1, true);
		vMacs = (ArrayList) in.read(MACS, 2, true);
		strExtraInfo = in.readString(3, true);
	}
}
