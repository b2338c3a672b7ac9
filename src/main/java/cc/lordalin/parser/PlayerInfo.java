/*
 * Holds a player's package and resolve info. It flags the player as known when the package name
 * equals one fixed name, ignoring case, or contains another fixed name with versionCode above 14.
 */
package cc.lordalin.parser;

import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

public final class PlayerInfo {

	public PackageInfo packageInfo = null;
	public ResolveInfo resolveInfo = null;
	private boolean isKnownPlayer = false;

	/**
	 * 记录播放器包信息
	 */
	public PlayerInfo(PackageInfo packageInfo, ResolveInfo resolveInfo) {

		this.packageInfo = packageInfo;
		this.resolveInfo = resolveInfo;
		if (this.packageInfo != null) {

			if (this.packageInfo.packageName
					.equalsIgnoreCase("com.clov4r.android.nil")) {

				isKnownPlayer = true;
			} else if (this.packageInfo.packageName
					.contains("com.mxtech.videoplayer")
					&& this.packageInfo.versionCode > 14) {

				isKnownPlayer = true;
			}
		}
	}

}
