/*
 * Turns each cursor row into a VideoItem built from its val column and adds it to the shared
 * PageResult. Rows whose val is null or at most 10 characters long are skipped.
 */
package cc.lordalin.site;

import android.database.Cursor;

import cc.lordalin.model.PageResult;
import cc.lordalin.model.VideoItem;
import cc.drareVik.model.RowCallback;

final class FavoriteRowReader implements RowCallback {

	private final PageResult results;
	private FavoriteSite favorite = null;
	FavoriteRowReader(FavoriteSite site, PageResult result) {
		this.favorite = site;
		this.results = result;
	}

	@Override
	public final void onRow(Cursor c) {
		int pos = c.getColumnIndex("val");
		String row = c.getString(pos);
		if (row != null && row.length() > 10) {
			VideoItem item = new VideoItem(row);
			this.results.add(item);
		}

	}

}
