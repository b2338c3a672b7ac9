/*
 * Keeps favorites, favorite album videos and history in a file under the app data path. All three
 * tables share one column set that matches what FavoriteRecord fills in. Any schema change needs
 * DATABASE_VERSION raised, and the upgrade then drops and recreates every table, so existing rows
 * are deleted.
 */
package cc.drareVik.model;

import cc.drareVik.newui.ads.AppDataPath;

public final class VideoDatabase extends BaseDatabase {

	@Override
	protected final String dbPath() {
		return AppDataPath.getDataPath() + "/data/lordalin.db";
	}

	@Override
	protected final String logTag() {
		return "db";
	}

	@Override
	protected final String[] createStatements() {
		return new String[] { 
			"CREATE TABLE t_favorite (id INTEGER PRIMARY KEY   AUTOINCREMENT,album_url varchar(500),url varchar(500), title VARCHAR(300), isAlbum INTEGER ,state VARCHAR(20), val TEXT,addtime TIMESTAMP default (datetime('now', 'localtime')) )",
			"CREATE TABLE t_favorite_album_videos (id INTEGER PRIMARY KEY   AUTOINCREMENT,album_url varchar(500),url varchar(500), title VARCHAR(300), isAlbum INTEGER ,state VARCHAR(20), val TEXT,addtime TIMESTAMP default (datetime('now', 'localtime')) )",
			"CREATE TABLE t_history (id INTEGER PRIMARY KEY   AUTOINCREMENT,album_url varchar(500),url varchar(500), title VARCHAR(300), isAlbum INTEGER ,state VARCHAR(20), val TEXT,addtime TIMESTAMP default (datetime('now', 'localtime')) )"
		};
	}

	/**
	 * On a first install these drops fail on missing tables, and runStatements ignores those
	 * errors.
	 */
	@Override
	protected final String[] dropStatements() {
		return new String[] { 
				"drop table t_favorite",
				"drop table t_history",
				"drop table t_favorite_album_videos"
		};
	}
}
