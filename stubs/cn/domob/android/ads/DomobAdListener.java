/* Stand-in for the Domob ad SDK (cn.domob.android.ads): only the members that com.alvelin.adapters.DomobAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package cn.domob.android.ads;

public interface DomobAdListener {
	void onReceivedFreshAd(DomobAdView v);
	void onFailedToReceiveFreshAd(DomobAdView v);
	void onLandingPageOpening();
	void onLandingPageClose();
}
