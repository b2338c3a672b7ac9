/*
 * Holds one video's page url, resolved address, image, description, album flag, site name and
 * optional parent album, with a flat tag-based text form. toXMLString escapes each field into its
 * own tag, and the String constructor reads each tag back and unescapes it. shareUrl is not
 * written, and of the parent only its url is kept, so those come back empty or defaulted.
 */
package cc.lordalin.model;

import java.io.Serializable;

import cc.lordalin.parser.TextUtil;

/**
 * One video (or album) of a site. toXMLString() and the String constructor round-trip it.
 */
public class VideoItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String url = "";
	public String title = "";
	public String vurl = "";
	public String shareUrl;
	public String img = "";
	public String desc = "";
	public boolean isAlbum;
	public String siteName = "";
	public VideoItem parentVideo;

	public VideoItem() {
	}

	public VideoItem(String xml) {
		url = read(xml, "url");
		title = read(xml, "title");
		vurl = read(xml, "vurl");
		img = read(xml, "img");
		desc = read(xml, "desc");
		isAlbum = "1".equals(read(xml, "isAlbum"));
		siteName = read(xml, "site");
		String parent = read(xml, "parent");
		// An empty parent tag means there is no parent; otherwise only the parent's url survives,
		// and the rebuilt parent is marked as an album.
		if (parent.length() > 0) {
			parentVideo = new VideoItem();
			parentVideo.url = parent;
			parentVideo.isAlbum = true;
		}
	}

	private static String read(String xml, String tag) {
		String s = TextUtil.substringBetween(xml, "<" + tag + ">", "</" + tag + ">");
		// A missing tag reads as "", so a field read here never becomes null. &amp; is decoded
		// last, so "&amp;lt;" becomes "&lt;" rather than "<".
		return s == null ? "" : s.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	private static String esc(String s) {
		// & is escaped first, so the entities added for < and > are not escaped a second time.
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public String toXMLString() {
		return "<VideoItem><title>" + esc(title) + "</title><url>" + esc(url) + "</url><vurl>" + esc(vurl)
				+ "</vurl><img>" + esc(img) + "</img><desc>" + esc(desc) + "</desc><isAlbum>" + (isAlbum ? 1 : 0)
				+ "</isAlbum><site>" + esc(siteName) + "</site><parent>" + esc(parentVideo == null ? null : parentVideo.url)
				+ "</parent></VideoItem>";
	}

	/** The name of the site that gave this item; the URL's site when none was set. */
	public String getSitename() {
		return siteName != null && siteName.length() > 0 ? siteName : getSiteName(url);
	}

	/** The player-settings name of the site that serves url. */
	public static String getSiteName(String url) {
		String u = url == null ? "" : url.toLowerCase();
		// Known hosts map to fixed names before falling back to the URL's host; the match is a
		// case-insensitive substring test, so "V.YOUKU.com/x" gives "优酷".
		if (u.contains("youku."))
			return "优酷";
		if (u.contains("tudou."))
			return "土豆";
		if (u.contains("pptv."))
			return "pptv";
		if (u.contains("sina."))
			return "新浪视频";
		// A null or malformed url throws here, and the method returns "".
		try {
			String host = new java.net.URL(url).getHost();
			return host == null ? "" : host;
		} catch (Exception e) {
			return "";
		}
	}
}
