/*
 * Builds the list of selectable sites once at class load and maps a site name to a Site object.
 * loadSites fills two parallel lists, names and URLs at the same index, from the .js files in the
 * assets Sites folder, then appends three built-in entries. getSiteCached looks up the name, falls
 * back to the first entry, chooses the Site subclass from the shape of the URL, and remembers the
 * result so later calls for the same index reuse it. AppConfig.appContext must be set before this
 * class loads, or only the built-in entries appear.
 */
package cc.lordalin.site;

import android.content.res.AssetManager;
import android.os.Handler;

import cc.lordalin.core.AppConfig;
import cc.lordalin.model.Cache;
import cc.lordalin.model.Site;
import cc.lordalin.model.SiteLoadListener2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SiteManager {
	/**
	 * Parallel to siteNames: entry i holds the script path or built-in marker for name i.
	 */
	private static List siteUrls = new ArrayList();
	private static List siteNames = new ArrayList();
	private static int currentIndex = 0;
	private static Site currentSite = null;
	private static SiteLoadListener2 siteListener = null;

	private static Cache cache = null;

	static {
		SiteManager.loadSites();
		SiteManager.cache = new Cache();
	}

	/**
	 * Always uses the remembered site. Call getSiteCached with false to get a fresh object that
	 * does not replace the current one.
	 */
	public static Site getSite(String name, Handler notifyHandler) {
		return SiteManager.getSiteCached(name, notifyHandler, true);
	}

	/**
	 * 获取当前站点，此站点引用在切换前将固定不变
	 * */
	public static Site getSiteCached(String name, Handler notifyHandler, boolean useCache) {
		String url = null;
		Site site = null;
		int index = 0;
		
		if(SiteManager.siteUrls==null){
			return null;
		}
		
		// name must be non-null. A name not in the list leaves index equal to the list size, which
		// the next step turns into 0.
		for (index = 0; index < SiteManager.siteUrls.size(); index++) {
			if (name.equals(SiteManager.siteNames.get(index))) {
				break;
			}
		}

		// 未找到时使用第一个站点
		if (index >= SiteManager.siteUrls.size()) {
			index = 0;
		}

		if (SiteManager.siteUrls == null) {
			return null;
		}

		// 当选择的站点没有变化时，直接使用原站点对象
		if (useCache && index == SiteManager.currentIndex
				&& SiteManager.currentSite != null) {
			SiteManager.currentSite.bindNotifyHandler(notifyHandler);
			return SiteManager.currentSite;
		}

		url = (String) SiteManager.siteUrls.get(index);
		if (url == null) {
			return null;
		}

		name = (String) SiteManager.siteNames.get(index);
		String id = "Site" + index;
		if (url.indexOf("/") == 0 || url.indexOf("file:///") == 0) {
			site = new LocalSite(name, notifyHandler, url);
			site.setSiteInfo(id, url, name);
		} 
		else if (url.contains("SiteYinyuetai")) {
			site = new YinyuetaiSite(name, notifyHandler);
			site.setSiteInfo(id, url, name);
		} 
		else if (url.contains("SiteFavorite")) {
			site = new FavoriteSite(name, notifyHandler);
			site.setSiteInfo(id, url, name);
		}
		else if (url.contains("SiteHistory")) {
			site = new HistorySite(name, notifyHandler);
			site.setSiteInfo(id, url, name);
		}

		// A site is remembered only when one was built and caching was asked for; with useCache
		// false the current site stays as it was.
		if (useCache && site != null) {
			SiteManager.currentIndex = index;
			SiteManager.currentSite = site;
		}

		return site;
	}

	/**
	 * Removes the extension after the last dot; callers pass only names containing .js, so a dot
	 * always exists. A FsU_ name turns each following decimal code into one char, so FsU_72_105.js
	 * becomes Hi, while news.js stays news. A non-numeric code throws NumberFormatException.
	 */
	private static String decodeSiteName(String file) {
		String name;
		String text;
		String[] codes = null;
		char ch;
		int i = 0;
		name = file.substring(0, file.lastIndexOf("."));
		
		//file names starting with FsU_ hold the site name as "_"-separated char codes
		if (name.indexOf("FsU_") == 0) {
			codes = name.split("_");
			if (codes != null && codes.length > 1) {
				text = "";
				for (i = 1; i < codes.length; i++) {
					ch = (char) (Integer.parseInt(codes[i]));
					text += ch;
				}
				return text;
			}
		}

		return name;
	}

	/** 返回所有站点名 */
	public static CharSequence[] getSiteNames() {
		int len = 0;
		if (siteUrls == null) {
			return null;
		}
		len = siteUrls.size();
		if (len <= 0) {
			return null;
		}
		CharSequence[] items = new CharSequence[len];
		SiteManager.siteNames.toArray(items);
		return items;
	}

	private static void loadSites() {
		String filename, filepath;

		if (siteUrls == null)
			return;

		siteUrls.clear();
		siteNames.clear();
		if (AppConfig.appContext != null) {
			AssetManager assetManager = AppConfig.appContext.getAssets();
			String[] strFileNames = null;
			try {
				// Only file names containing .js are kept. A file that decodes to a name already
				// listed is skipped, so names stay unique and the two lists stay aligned.
				strFileNames = assetManager.list("Sites");
				for (int i = 0; i < strFileNames.length; i++) {
					filename = strFileNames[i];
					if (filename.contains(".js")) {
						filepath = "file:///android_asset/Sites/" + filename;
						filename = decodeSiteName(filename);
						if (!SiteManager.siteNames.contains(filename)) {
							SiteManager.siteNames.add(filename);
							SiteManager.siteUrls.add(filepath);
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		
		// The built-in entries always follow the asset sites, even if the asset listing failed.
		// getSiteCached recognises their markers by substring.
		SiteManager.siteNames.add("音悦台");
		SiteManager.siteUrls.add("SiteYinyuetai");
		
		SiteManager.siteNames.add("我的收藏");
		SiteManager.siteUrls.add("SiteFavorite");

		SiteManager.siteNames.add("播放历史");
		SiteManager.siteUrls.add("SiteHistory");		

	}

}
