package cc.lordalin.core;

import android.os.Environment;

public abstract class StoragePaths {
    private static String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Computed once when the class loads, as the external storage root followed by "/Lordalin".
     */
    private static String appDirPath = new StringBuilder(String.valueOf(externalStoragePath))
	    .append("/Lordalin").toString();

    public static String getAppDir() {
	return appDirPath;
    }

    public static StringBuilder newStringBuilder() {
	StringBuilder sb = new StringBuilder();
	sb.setLength(0);
	return sb;
    }
}
