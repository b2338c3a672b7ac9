/* Stand-in for the outside LBS protocol request: current measurement, earlier ones, IMEI, app UA, device type at tags 0 to 4. */
package protocol;

import com.a.a.a.a_2;
import com.a.a.a.c;
import com.a.a.a.f;
import java.util.ArrayList;

public final class DeviceDataRequest extends f {
	private static final ArrayList<CurrentMeasure> MEASURES = new ArrayList<CurrentMeasure>();
	static {
		MEASURES.add(new CurrentMeasure());
	}
	private CurrentMeasure stCurMeasure = new CurrentMeasure();
	private ArrayList vMeasures = new ArrayList();
	private String strImei = "";
	private String strAppUA = "";
	private int eDeviceType;

	public CurrentMeasure getStCurMeasure() {
		return stCurMeasure;
	}

	public void setStCurMeasure(CurrentMeasure measure) {
		stCurMeasure = measure;
	}

	public void setVMeasures(ArrayList measures) {
		vMeasures = measures;
	}

	public void setStrImei(String imei) {
		strImei = imei;
	}

	public void setStrAppUA(String ua) {
		strAppUA = ua;
	}

	public void setEDeviceType(int type) {
		eDeviceType = type;
	}

	public void writeTo(a_2 out) {
		out.a(stCurMeasure, 0);
		out.a(vMeasures, 1);
		out.a(strImei, 2);
		out.a(strAppUA, 3);
		out.a(eDeviceType, 4);
	}

	public void readFrom(c in) {
		stCurMeasure = (CurrentMeasure) in.b(stCurMeasure, 0, true);
		vMeasures = (ArrayList) in.a(MEASURES, 1, true);
		strImei = in.b(2, true);
		strAppUA = in.b(3, true);
		eDeviceType = in.a(eDeviceType, 4, true);
	}
}
