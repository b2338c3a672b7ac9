/* Stand-in for the outside LBS protocol struct of a position: latitude, longitude (degrees x 1e6), altitude, type at tags 0 to 3. */
package protocol;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;

public final class GpsInfo extends TarsStructBase {
	public int iLat;
	public int iLon;
	public int iAlt;
	public int eType;

	public GpsInfo() {
	}

	public GpsInfo(int lat, int lon, int alt, int type) {
		iLat = lat;
		iLon = lon;
		iAlt = alt;
		eType = type;
	}

	public void writeTo(TarsOutputStream out) {
		out.write(iLat, 0);
		out.write(iLon, 1);
		out.write(iAlt, 2);
		out.write(eType, 3);
	}

	public void readFrom(TarsInputStream in) {
		iLat = in.read(iLat, 0, true);
		iLon = in.read(iLon, 1, true);
		iAlt = in.read(iAlt, 2, true);
		eType = in.read(eType, 3, true);
	}
}
