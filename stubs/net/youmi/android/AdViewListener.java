/* Stand-in for the Youmi ad SDK (net.youmi.android): only the members that com.alvelin.adapters.YoumiAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package net.youmi.android;

public interface AdViewListener {
	void onAdViewSwitchedAd(AdView v);
	void onConnectFailed(AdView v);
}
