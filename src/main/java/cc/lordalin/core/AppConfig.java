/*
 * Process-wide static settings and shared objects: the application context, device info, current
 * session pair, counters, agent strings, two playlists, a cache and player references. Every field
 * is a plain static with no locking, so all threads read and write the same values.
 */
package cc.lordalin.core;

import android.app.Activity;
import android.content.Context;

import cc.lordalin.model.Cache;
import cc.lordalin.model.DeviceInfo;
import cc.lordalin.model.Playlist;
import cc.lordalin.model.Player;
import cc.lordalin.model.SiteLoadListener2;
import cc.lordalin.model.SiteVideoPair;

public final class AppConfig {
	public static DeviceInfo interceptor = null;
	public static Context appContext = null;
	private static Activity currentActivity = null;

	public static SiteVideoPair session = null;

	private static int sessionTimeout = 45 * 60;
	private static int buildDate = 20110925;
	private static int retryCount = 0;
	private static int errorCount = 0;
	private static String userAgent = "Mozilla/5.0 (Windows NT 5.1) Chrome/16.0.912.4";
	public static String ffmpegAgent = "Lavf52.106.0";
	private static int downloadCount = 0;
	public static int flag = 0;

	private static String lastUrl = "";

	private static int pageSize = 1;
	private static Playlist playlistA = null;
	private static Playlist playlistB = null;

	private static SiteLoadListener2 player = null;

	private static Cache cacheStore = new Cache();

	private static Player settings = null;
	
	

	static {
		// Both playlists are declared null, so at class load this block always creates them, and
		// code using AppConfig can count on two Playlist objects existing.
		if (AppConfig.playlistA == null) {
			AppConfig.playlistA = new Playlist();
		}
		
		if (AppConfig.playlistB == null) {
			AppConfig.playlistB = new Playlist();
		}
	}
}
