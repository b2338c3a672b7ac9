/*
 * Parses an update response marked with <vc>, <pkn>, <url> and <desc> tags. When the offered
 * version code is higher than the installed one and the package-name field starts with '|', it
 * queries matching plugins and sends message 23 to the frame's handler if any are found; when the
 * version is not higher it reports no update. A download URL longer than four characters is saved
 * in either case.
 */
package cc.drareVik.newui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Vector;

import cc.lordalin.parser.PackageUtil;
import cc.lordalin.parser.TextUtil;
import cc.drareVik.model.ResultListener;

/**
 * 
 * 更新回调
 */
final class FrameUpdateCallback implements ResultListener {
	
	private ActivityFrame frame;
	
	
	FrameUpdateCallback(ActivityFrame activity) {
		frame = activity;
	}


	@Override
	public final void onResult(String result, Vector ls) {
		// Any item list, null text, or text of five characters or fewer ends the call with nothing
		// changed.
		if (ls != null || result == null || result.length() <= 5) {
			//更新或下载链接的返回有错误
			return;
		}
		int vc = TextUtil.parseIntBetween(result, "<vc>", "</vc>");
		frame.packageNames = TextUtil.substringBetween(result, "<pkn>", "</pkn>");
		String url = TextUtil.substringBetween(result, "<url>", "</url>");
		frame.updateDescription = TextUtil.substringBetween(result, "<desc>", "</desc>");
		// If the package lookup fails the current code stays 99999, so any vc up to that counts as
		// no update.
		int currentVersionCode = 99999;
		try {
			PackageInfo pkInfo = frame.getPackageManager().getPackageInfo(
					frame.getPackageName(), 0);
			currentVersionCode = pkInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (vc > currentVersionCode) {
			// SDK_INT > 8 means API level 9 or later; pkn "|a|b" passes both checks, while "a|b"
			// or a lone "|" does not, and then neither plugins nor onNoUpdate are triggered.
			if (Build.VERSION.SDK_INT > 8 && frame.packageNames.length() > 0) {
				if (frame.packageNames.length() > 1 && 
						frame.packageNames.indexOf("|") == 0) {
					//插件不为空时
					PackageManager packageManager = frame.getPackageManager();
					
					frame.plugins = PackageUtil.queryPlugins(packageManager, PackageUtil.toPackageKey(frame.getPackageName()), frame.packageNames);
					
					if (frame.plugins != null && frame.plugins.size() > 0) {
						frame.handler.sendEmptyMessage(23);
					}
				}
			}
		} else {
			//当前的版本是最新版本，不需要更新。
			ActivityFrame.onNoUpdate(frame);
		}
		/*
		 * 不论版本最新与否，应该读一下下载地址，有变化就要更改。
		 */
		if (url != null && url.length() > 4) {
			ActivityFrame.saveUpdateUrl(frame, url);
		}
	}
}
