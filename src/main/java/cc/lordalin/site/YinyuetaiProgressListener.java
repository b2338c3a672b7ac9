/*
 * Forwards fetch progress, the bytes read and the expected total, to the data listener on the
 * father of its site as a "page load" event.
 */
package cc.lordalin.site;

import cc.lordalin.core.PageLoadListener;

final class YinyuetaiProgressListener implements PageLoadListener {

	private YinyuetaiSite site = null;

	YinyuetaiProgressListener(YinyuetaiSite site) {
		this.site = site;
	}

	@Override
	public final void onLoadProgress(String url, int fetchedLen, int totalLen) {
		this.site.father.onSiteLoadDataListener.onProgress("page load", fetchedLen, totalLen);
	}

}
