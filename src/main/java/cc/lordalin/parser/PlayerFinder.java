/*
 * Finds installed video player apps that can open an FLV file and keeps only those on an
 * allow-list of package names, subject to per-package minimum version codes. buildVideoIntent
 * supplies the probe intent that findPlayer, findPlayerByPackages, queryPlayers and hasPlayer pass
 * to filterPlayers. The resulting PlayerInfo lists feed the label, icon and package-name array
 * helpers. The static minVersionCodes map is filled once in the static initializer and read by
 * both filterPlayers and getLavfVersion. installBundledPlayer reassembles an APK from asset parts
 * and starts the system package installer.
 */
package cc.lordalin.parser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import cc.drareVik.newui.ads.AppDataPath;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerFinder
{
	/**
	 * Maps a package name to its lowest accepted versionCode; packages absent from the map pass at
	 * any version, and the -1 entry lets any non-negative version code through.
	 */
	private static HashMap<String, Integer> minVersionCodes = null;
	private static String lavfVersion52_106 = "Lavf52.106.0";
	private static String lavfVersion53_18 = "Lavf53.18.0";
	private static String lavfVersion53_24 = "Lavf53.24.0";
	private static String lavfVersion54_2_100 = "Lavf54.2.100";

	// The Android release is filled in by the static initializer
	private static String userAgentTemplate = "stagefright/1.1 (Linux;Android %s)";

	static
	{
		minVersionCodes = new HashMap<String, Integer>();

		minVersionCodes.put("com.mxtech.videoplayer.pro", 11);
		minVersionCodes.put("com.mxtech.videoplayer.ad", 13);
		minVersionCodes.put("com.cooliris.video.media", -1);
		minVersionCodes.put("com.clov4r.android.nil", 15);

		// Substitutes the OS release into %s, so release "4.4" yields "stagefright/1.1
		// (Linux;Android 4.4)".
		userAgentTemplate = String.format(userAgentTemplate, Build.VERSION.RELEASE);
	}

	/**
	 * The file need not exist, because the intent is only matched against activities' intent
	 * filters by scheme and MIME type.
	 */
	public static Intent buildVideoIntent()
	{
		Uri uri = Uri.parse("file:///sdcard/Video.flv");
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("Caller", "OTHER");
		intent.setDataAndType(uri, "video/x-flv");
		return intent;
	}

	/**
	 * Returns the first match in the order PackageManager resolved it, or null when context is
	 * null or nothing on the allow-list qualifies.
	 */
	public static PlayerInfo findPlayer(Context context)
	{
		PlayerInfo player = null;
		if (context != null)
		{
			List<PlayerInfo> ps = queryPlayers(context.getPackageManager(), buildVideoIntent());
			if (ps != null && ps.size() > 0)
			{
				player = ps.get(0);
			}
		}
		return player;
	}

	/**
	 * packages is expected as names joined by "|"; wrapping it turns "a|b" into "|a|b|" so every
	 * name, including the first and last, passes filterPlayers' "|name|" test.
	 */
	public static PlayerInfo findPlayerByPackages(Context context, String packages)
	{
		PlayerInfo player = null;
		if (context != null)
		{
			List<PlayerInfo> ps = filterPlayers(context.getPackageManager(), buildVideoIntent(),
					"|" + packages + "|");
			if (ps != null && ps.size() > 0)
			{
				player = ps.get(0);
			}
		}
		return player;
	}

	/**
	 * Falls back to HttpUtil.userAgent when no branch matches. indexOf(...) == 0 is a prefix test,
	 * so versionName "1.6.2" gives Lavf54.2.100, while versionName "1.5" with versionCode 14 gives
	 * Lavf53.24.0.
	 */
	public static String getLavfVersion(String packageName, String versionName, int versionCode)
	{
		String defaultVer = HttpUtil.userAgent;
		if (packageName.contains("com.mxtech.videoplayer"))
		{
			if (versionName.indexOf("1.4") == 0)
			{
				defaultVer = lavfVersion53_18;
			} else if (versionName.indexOf("1.6") == 0)
				defaultVer = lavfVersion54_2_100;
			else
			{
				defaultVer = versionCode <= 13 ? lavfVersion53_18 : lavfVersion53_24;
			}
		} else if (packageName.contains("com.clov4r.android.nil")
				&& versionCode > minVersionCodes.get("com.clov4r.android.nil"))
		{
			// Reached only when versionCode is strictly above the stored 15, so code 15 gets the
			// default, although filterPlayers accepts it with >=.
			defaultVer = lavfVersion52_106;
		} else if (packageName.contains("com.cooliris.video.media"))
		{
			defaultVer = userAgentTemplate;
		} else if (packageName.contains("cc.message.player"))
		{
			defaultVer = "Lavf53.0.3";
		}
		return defaultVer;
	}

	public static List<PlayerInfo> queryPlayers(PackageManager manager, Intent intent)
	{
		// Every name is enclosed by "|" so that a contains check on "|name|" matches whole names
		// only.
		String playerPackageNames = "|com.mxtech.videoplayer.pro|com.mxtech.videoplayer.ad|com.clov4r.android.nil|cc.message.player|com.cooliris.video.media|";
		if (Build.MODEL.toLowerCase().contains("meizu mx")
				|| (Build.VERSION.SDK_INT > 8 &&
				Build.MODEL.toLowerCase().contains("m9")))
		{
			playerPackageNames += "|com.cooliris.video.media|";
		}

		return filterPlayers(manager, intent, playerPackageNames);
	}

	// 过滤出我们喜欢支持的播放器
	// manager是查询本机支持的播放器，
	// packNames是我们喜欢支持的播放器，每个包名前后用"|"分隔
	public static List<PlayerInfo> filterPlayers(PackageManager manager, Intent intent,
			String packNames)
	{
		List<PlayerInfo> players = new ArrayList<PlayerInfo>();
		// MATCH_DEFAULT_ONLY keeps only activities declaring CATEGORY_DEFAULT, which are the ones
		// an implicit startActivity could launch.
		List<ResolveInfo> activities = manager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		String foundPlayers = "";
		for (ResolveInfo resolveInfo : activities)
		{
			if (resolveInfo == null)
				continue;
			foundPlayers += resolveInfo.activityInfo.packageName + ",";
			PackageInfo packageInfo = null;
			try
			{
				packageInfo = manager.getPackageInfo(resolveInfo.activityInfo.packageName, 0);
				foundPlayers += packageInfo.versionName + packageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			// Packages whose info cannot be read are skipped rather than failing the whole query.
			if (packageInfo == null)
				continue;

			PlayerInfo playerInfo = null;

			resolveInfo.loadLabel(manager).toString();
			String packageName = resolveInfo.activityInfo.packageName;

			// Checking "|name|" keeps a name such as "a.b" from matching a listed "a.b.c".
			if ((!packNames.contains("|" + packageName + "|")))
				continue;

			// 如果有版本要求
			if (minVersionCodes.get(packageName) != null)
			{
				if (packageInfo.versionCode >= minVersionCodes.get(packageName))
				{
					playerInfo = new PlayerInfo(packageInfo, resolveInfo);
				}
			} else
			{
				playerInfo = new PlayerInfo(packageInfo, resolveInfo);
			}

			if (playerInfo != null)
				players.add(playerInfo);
		}
		return players;
	}

	/** Gets the labels of the given players. */
	public static CharSequence[] getPlayerLabels(PackageManager manager, List<PlayerInfo> players)
	{
		// Returns null, not an empty array, for a null manager or a null or empty list, so callers
		// must check for null.
		CharSequence[] items = null;
		if (manager != null && players != null && players.size() > 0)
		{
			items = new CharSequence[players.size()];
			for (int i = 0; i < players.size(); i++)
			{
				items[i] = players.get(i).resolveInfo.loadLabel(manager);
				// The label "视频" ("video") is shown as "系统播放器" ("system player").
				if (items[i].equals("视频"))
				{
					items[i] = "系统播放器";
				}
			}
		}
		return items;
	}

	public static Drawable[] getPlayerIcons(PackageManager manager, List<PlayerInfo> players)
	{
		Drawable[] items = null;
		if (manager != null && players != null && players.size() > 0)
		{
			items = new Drawable[players.size()];
			for (int i = 0; i < players.size(); i++)
			{
				items[i] = players.get(i).resolveInfo.loadIcon(manager);
			}
		}
		return items;
	}

	public static CharSequence[] getPlayerPackageNames(PackageManager manager,
			List<PlayerInfo> players)
	{
		CharSequence[] items = null;
		if (manager != null && players != null && players.size() > 0)
		{
			items = new CharSequence[players.size()];
			for (int i = 0; i < players.size(); i++)
			{
				items[i] = players.get(i).packageInfo.packageName;
			}
		}
		return items;
	}

	/**
	 * Each entry has the form "label|packageName", with the same label substitution as
	 * getPlayerLabels.
	 */
	public static CharSequence[] getPlayerLabelsWithPackages(PackageManager manager,
			List<PlayerInfo> players)
	{
		CharSequence[] items = null;
		if (manager != null && players != null && players.size() > 0)
		{
			items = new CharSequence[players.size()];
			for (int i = 0; i < players.size(); i++)
			{
				String label = players.get(i).resolveInfo.loadLabel(manager).toString();
				items[i] = players.get(i).resolveInfo.loadLabel(manager) + "|"
						+ players.get(i).packageInfo.packageName;
				if (label.equals("视频"))
				{
					items[i] = "系统播放器" + "|" + players.get(i).packageInfo.packageName;
				}
			}
		}
		return items;
	}

	/**
	 * Unlike findPlayer, this assumes a non-null context; it is true when at least one
	 * allow-listed player at or above its minimum version resolves.
	 */
	public static boolean hasPlayer(Context context)
	{
		Intent intent = buildVideoIntent();
		String playerPackageNames = "|";
		playerPackageNames = playerPackageNames
				+ "|com.mxtech.videoplayer.pro|com.mxtech.videoplayer.ad|com.clov4r.android.nil|cc.message.player|com.cooliris.video.media|"
				+ "|";

		List<PlayerInfo> players = filterPlayers(context.getPackageManager(), intent,
				playerPackageNames);
		if (players.size() > 0)
		{
			return true;
		} else
		{
			return false;
		}
	}

	public static boolean installBundledPlayer(Context context, String assetName)
	{
		try
		{
			// Any earlier copy is deleted first, so only the parts written below make up the file.
			String savePath = AppDataPath.getPath(context) + "/mxplayer.apk";
			FileUtil.deleteRecursively(new File(savePath));
			boolean hasWritten = true;
			InputStream is = null;
			// The bundled apk is split into five asset parts: name, name.f1 .. name.f4
			for (int i = 0; i < 5; ++i)
			{
				// i = 0 opens assetName itself, and i = 2 opens assetName + ".f2".
				String fileName = (i > 0) ? "" + ".f" + i : "";
				is = context.getAssets().open(assetName + fileName);
				// The &= makes hasWritten true only if every one of the five writes reports
				// success.
				hasWritten &= FileUtil.writeStream(is, savePath, false, true);
			}
			is.close();
			if (hasWritten)
			{
				File file = new File(savePath);
				Intent installIntent = new Intent();
				// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that
				// is not an Activity.
				installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				installIntent.setAction("android.intent.action.VIEW");
				installIntent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				context.startActivity(installIntent);
				return true;
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		// Reached when any write failed or an IOException occurred, such as a missing asset part.
		return false;
	}
}
