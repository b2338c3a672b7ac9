/* Stand-in for the outside LBS protocol struct of a position: latitude, longitude (degrees x 1e6), altitude, type at tags 0 to 3. */
package protocol;

import com.a.a.a.a_2;
import com.a.a.a.c;
import com.a.a.a.f;

public final class GpsInfo extends f {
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

	public void writeTo(a_2 out) {
		out.a(iLat, 0);
		out.a(iLon, 1);
		out.a(iAlt, 2);
		out.a(eType, 3);
	}

	public void readFrom(c in) {
		iLat = in.a(iLat, 0, true);
		iLon = in.a(iLon, 1, true);
		iAlt = in.a(iAlt, 2, true);
		eType = in.a(eType, 3, true);
	}
}
