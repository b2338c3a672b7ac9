/* Stand-in for the Google AdMob ad SDK (com.google.ads): only the members that com.alvelin.adapters.GoogleAdMobAdsAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.google.ads;

import java.util.Set;

public class AdRequest {
	public enum Gender { MALE, FEMALE }

	public enum ErrorCode { INVALID_REQUEST, NO_FILL }

	public void setTesting(boolean b) {
	}

	public void setGender(Gender g) {
	}

	public void setBirthday(String yyyyMMdd) {
	}

	public void setKeywords(Set keywords) {
	}
}
