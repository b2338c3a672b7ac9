/*
 * Relays fetch progress, the bytes read and the expected total, to the data listener on the father
 * of the favorite site as a "page load" event.
 */
package cc.lordalin.site;

import cc.lordalin.core.PageLoadListener;

final class FavoriteProgressListener implements PageLoadListener {

	private FavoriteSite favorite = null;

	FavoriteProgressListener(FavoriteSite site) {
		this.favorite = site;
	}

	@Override
	public final void onLoadProgress(String url, int fetchedLen, int totalLen) {
		this.favorite.father.onSiteLoadDataListener.onProgress("page load", fetchedLen, totalLen);
	}

}
