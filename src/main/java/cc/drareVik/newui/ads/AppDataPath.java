/*
 * Gives the app's data directory from StoragePaths: getPath also creates it with mkdirs, and
 * getDataPath only returns it.
 */
package cc.drareVik.newui.ads;

import android.content.Context;

import java.io.File;

import cc.lordalin.core.StoragePaths;

public final class AppDataPath {
	public static String getPath(Context context) {
		new File(StoragePaths.getAppDir()).mkdirs();
		return StoragePaths.getAppDir();
	}

	public static String getDataPath() {
		return StoragePaths.getAppDir();
	}
}
