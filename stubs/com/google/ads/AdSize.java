/* Stand-in for the Google AdMob ad SDK (com.google.ads): only the members that com.alvelin.adapters.GoogleAdMobAdsAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
