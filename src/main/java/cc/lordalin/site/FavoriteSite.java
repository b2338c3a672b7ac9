/*
 * Presents the saved favourites in the local database as a site, 60 a page, newest first,
 * optionally filtered by a title keyword. A saved video's address is resolved by the site it was
 * saved from.
 */
package cc.lordalin.site;

import android.os.Handler;

import cc.drareVik.model.VideoDatabase;
import cc.lordalin.model.PageResult;
import cc.lordalin.model.Site;
import cc.lordalin.model.VideoItem;

/**
 * The saved favourites as a site, 60 a page, newest first; with keywords, those whose title holds them.
 */
public class FavoriteSite extends Site {
	private static final long serialVersionUID = 1L;
	protected String tableParent = "t_favorite";

	public FavoriteSite(String name, Handler notifyHandler) {
		super(name, notifyHandler);
	}

	/** A saved video is resolved by the site it came from. */
	@Override
	public String onGetVurl(VideoItem v, int quality, String userAgent) {
		// An empty site name or this site's own name gives null, so a favourite never calls back
		// into this same method.
		Site own = v.siteName.length() == 0 || v.siteName.equals(siteName) ? null
				: SiteManager.getSiteCached(v.siteName, null, false);
		return own == null ? null : own.onGetVurl(v, quality, userAgent);
	}

	protected String getSql() {
		// Both placeholders take the keyword: an empty keyword matches every row, and any other
		// keyword matches titles that contain it, ignoring case.
		return "select val from " + tableParent + " where ? = '' or instr(lower(title), lower(?)) > 0 order by addtime desc, id desc";
	}

	@Override
	public Object getCurrentPage() {
		PageResult page = new PageResult();
		page.pageNo = pageNo;
		VideoDatabase db = new VideoDatabase();
		if (!db.open())
			return null;
		try {
			String sql = getSql();
			String kw = curFilterSelectors.getKeywords();
			db.setRowCallback(new FavoriteRowReader(this, page));
			db.queryPage(sql, pageNo, 0, kw, kw);
			int count = db.queryForInt("select count(*) from (" + sql + ")", 0, kw, kw);
			// Ceiling division by 60 rows a page, with at least one page: 0 rows gives 1 page, 60
			// rows gives 1 and 61 rows gives 2.
			page.totalPage = Math.max(1, (count + 59) / 60);
		} finally {
			db.close();
		}
		return page;
	}
}
