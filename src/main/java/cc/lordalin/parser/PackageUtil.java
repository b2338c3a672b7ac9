package cc.lordalin.parser;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class PackageUtil {
	public static String toPackageKey(String packageName) {
		return packageName == null ? "" : packageName.toLowerCase();
	}

	/**
	 * The packages of the "|a|b|" list that are not installed, the app itself (key) left out.
	 */
	public static List queryPlugins(PackageManager pm, String key, String packageNames) {
		List plugins = new ArrayList();
		for (String name : packageNames.split("\\|")) {
			if (name.trim().length() == 0 || toPackageKey(name.trim()).equals(key))
				continue;
			try {
				pm.getPackageInfo(name.trim(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				plugins.add(name.trim());
			}
		}
		return plugins;
	}
}
