/*
 * Scrapes the music-video site's list page, or its search page when keywords are set, into a
 * PageResult. Items come from a regular expression over the raw HTML, and the page count comes
 * from the pager text.
 */
package cc.lordalin.site;

import android.os.Handler;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cc.lordalin.core.HttpClient2;
import cc.lordalin.core.HttpRequest;
import cc.lordalin.model.PageResult;
import cc.lordalin.model.Site;
import cc.lordalin.model.VideoItem;
import cc.lordalin.parser.TextUtil;

/**
 * The built-in music-video site: its MV list (or search) pages; VideoUrlParser resolves the videos.
 */
public class YinyuetaiSite extends Site {
	private static final long serialVersionUID = 1L;
	/**
	 * Captures the video page URL, title and cover image; it matches only when the attributes
	 * appear in exactly this order and quoting.
	 */
	private static final Pattern ITEM = Pattern.compile(
			"<a href=\"(http://www\\.yinyuetai\\.com/video/\\d+)\" title=\"([^\"]*)\"><img src=\"([^\"]*)\"");

	public YinyuetaiSite(String name, Handler notifyHandler) {
		super(name, notifyHandler);
	}

	@Override
	public Object getCurrentPage() {
		String url = "http://www.yinyuetai.com/mv/all?page=" + pageNo;
		try {
			String kw = curFilterSelectors.getKeywords();
			if (kw.length() > 0)
				url = "http://www.yinyuetai.com/search?keyword=" + URLEncoder.encode(kw, "UTF-8") + "&page=" + pageNo;
		} catch (java.io.UnsupportedEncodingException e) {
			return e.toString();
		}
		HttpRequest req = new HttpRequest(url, null, null, null);
		req.callbackFn = new YinyuetaiProgressListener(this);
		String html = HttpClient2.get(url, req);
		// A missing body ends with null, unlike the encoding failure, which returns an error text.
		if (html == null)
			return null;
		PageResult page = new PageResult();
		page.pageNo = pageNo;
		// Falls back to 1 when the pager number cannot be read, and never reports fewer pages than
		// the current page: on page 3 with no pager, totalPage is 3.
		page.totalPage = Math.max(pageNo, TextUtil.parseIntOrDefault(TextUtil.regexFirstGroup(html, "class=\"pages\">\\d+/(\\d+)<"), 1));
		for (Matcher m = ITEM.matcher(html); m.find();) {
			VideoItem v = new VideoItem();
			v.url = m.group(1);
			v.title = m.group(2);
			v.img = m.group(3);
			v.siteName = siteName;
			page.add(v);
		}
		return page;
	}
}
