/* An offered update of the host app. */
package com.alvelin.obj;

public class Update {
	public String packageName;
	public int versionCode;
	public String appName;
	public String download_url;
}
