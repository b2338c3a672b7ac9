package cc.lordalin.model;

import android.os.Handler;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import cc.lordalin.core.LoaderThread;

/**
 * A video source. Pages and addresses load on worker threads and are reported to the notify
 * handler as messages (see SiteMessageSender).
 */
public abstract class Site implements Serializable {
	private static final long serialVersionUID = 1L;
	public String siteName;
	public String siteId;
	public String siteUrl;
	public transient Handler mainActivityHandler;
	public volatile boolean mIsGettingPage;
	public volatile boolean mIsInGetVurl;
	public Site father;
	public transient SiteLoadListener onSiteLoadDataListener;
	public FilterList curFilterSelectors = new FilterList();
	/** The page that getCurrentPage() loads, set by loadPage. */
	public int pageNo = 1;
	protected SearchDisplayMode searchMode = SearchDisplayMode.SDM_RECOMMENDED;
	private SearchDisplayMode selectorsMode;
	private transient LoaderThread pageLoader;

	protected Site(String name, Handler notifyHandler) {
		this.siteName = name;
		this.mainActivityHandler = notifyHandler;
		this.father = this;
		this.onSiteLoadDataListener = new SiteMessageSender(this);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		onSiteLoadDataListener = new SiteMessageSender(this);
	}

	public void setSiteInfo(String id, String url, String name) {
		siteId = id;
		siteUrl = url;
		siteName = name;
	}

	public void bindNotifyHandler(Handler h) {
		mainActivityHandler = h;
	}

	/** Blocking: a PageResult for pageNo, an error text, or null. */
	public abstract Object getCurrentPage();

	public SiteDisplayMode getDisplayMode() {
		return SiteDisplayMode.values()[searchMode.ordinal()];
	}

	/** Blocking: "[$$url$$]..." or null to let VideoUrlParser resolve the page. */
	public String onGetVurl(VideoItem v, int quality, String userAgent) {
		return null;
	}

	public void getVurl(VideoItem v, int quality, String userAgent) {
		if (mIsInGetVurl)
			return;
		mIsInGetVurl = true;
		father.onSiteLoadDataListener.onLoadStart();
		new LoaderThread(new VurlLoadTask(this, userAgent, quality, v), mainActivityHandler).start();
	}

	/** The filters for mode; they become the current ones, and its keywords are the search words. */
	public FilterList getSelectors(SearchDisplayMode mode) {
		searchMode = mode;
		if (selectorsMode != mode) {
			selectorsMode = mode;
			curFilterSelectors = buildSelectors(mode);
		}
		return curFilterSelectors;
	}

	protected FilterList buildSelectors(SearchDisplayMode mode) {
		return new FilterList();
	}

	/** Loads page pageNo in the background, cancelling a page still loading: only the newest load delivers its page. */
	public void loadPage(int pageNo) {
		this.pageNo = pageNo;
		mIsGettingPage = true;
		LoaderThread old = pageLoader;
		if (old != null)
			old.cancelled = true; // at once, so that a page it fetches meanwhile is not delivered after the newer one's
		pageLoader = new LoaderThread(new PageLoadTask(this, old), mainActivityHandler);
		pageLoader.start();
	}
}
