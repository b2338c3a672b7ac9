/* Stand-in for the Vpon ad SDK (com.vpon.adon.android): only the members that com.alvelin.adapters.VponCNAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.vpon.adon.android;

public interface AdListener {
	void onRecevieAd(AdView v);
	void onFailedToRecevieAd(AdView v);
}
