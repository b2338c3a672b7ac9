/* Stand-in for the IZP ad SDK (com.izp.views): only the members that com.alvelin.adapters.IZPAdAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.izp.views;

public interface IZPDelegate {
	void didReceiveFreshAd(IZPView v, int count);
	void didShowFreshAd(IZPView v);
	void didStopFullScreenAd(IZPView v);
	boolean shouldRequestFreshAd(IZPView v);
	boolean shouldShowFreshAd(IZPView v);
	void errorReport(IZPView v, int code, String msg);
	void willLeaveApplication(IZPView v);
}
