/* Stand-in for the Domob ad SDK (cn.domob.android.ads): only the members that com.alvelin.adapters.DomobAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package cn.domob.android.ads;

import java.util.GregorianCalendar;

public class DomobAdManager {
	static String publisherId;

	public static void setPublisherId(String id) {
		publisherId = id;
	}

	public static void setGender(String g) {
	}

	public static void setBirthday(GregorianCalendar c) {
	}

	public static void setPostalCode(String c) {
	}
}
