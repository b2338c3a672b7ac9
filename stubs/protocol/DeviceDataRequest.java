/* Stand-in for the outside LBS protocol request: current measurement, earlier ones, IMEI, app UA, device type at tags 0 to 4. */
package protocol;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import java.util.ArrayList;

/**
 * Writes and reads five fields at tags 0 to 4; the one-element MEASURES list tells readFrom the
 * element type of the tag 1 vector.
 */
public final class DeviceDataRequest extends TarsStructBase {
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

	public void writeTo(TarsOutputStream out) {
		out.write(stCurMeasure, 0);
		out.write(vMeasures, 1);
		out.write(strImei, 2);
		out.write(strAppUA, 3);
		out.write(eDeviceType, 4);
	}

	public void readFrom(TarsInputStream in) {
		stCurMeasure = (CurrentMeasure) in.read(stCurMeasure, 0, true);
		vMeasures = (ArrayList) in.read(MEASURES, 1, true);
		strImei = in.readString(2, true);
		strAppUA = in.readString(3, true);
		eDeviceType = in.read(eDeviceType, 4, true);
	}
}
