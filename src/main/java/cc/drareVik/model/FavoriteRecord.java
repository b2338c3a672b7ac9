/*
 * Builds the table name and column values for one VideoItem row to insert, with the item's
 * serialized XML in the val column.
 */
package cc.drareVik.model;

import android.content.ContentValues;

import cc.lordalin.model.VideoItem;

public final class FavoriteRecord {
	public String table = null;
	public ContentValues values = null;

	private FavoriteRecord(String table) {
		this.table = table;
		this.values = new ContentValues();
	}

	/**
	 * Returns null for a null item, which BaseDatabase.insert turns into -1; album_url is set only
	 * when the item has a parent.
	 */
	public static FavoriteRecord create(VideoItem item, String table) {
		FavoriteRecord rc = null;
		if (item != null) {
			rc = new FavoriteRecord(table);
			rc.values.put("isAlbum", item.isAlbum ? 1 : 0);
			rc.values.put("url", item.url);
			rc.values.put("title", item.title);
			rc.values.put("val", item.toXMLString());
			if (item.parentVideo != null) {
				rc.values.put("album_url", item.parentVideo.url);
			}
		}
		return rc;
	}
}
