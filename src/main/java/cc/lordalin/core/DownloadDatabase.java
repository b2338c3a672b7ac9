/*
 * Stores download tasks in a SQLite table t_downloads, creating the database file and the table on
 * construction if needed. saveTask counts the rows matching a task's url and title, then either
 * inserts a row or updates the state, serialized value and timestamp of the matching rows. All SQL
 * runs through the private execSql and query wrappers, which do nothing or return null when the
 * database did not open.
 */
package cc.lordalin.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cc.lordalin.model.DownloadTask;

import java.io.File;

public final class DownloadDatabase {
	public SQLiteDatabase database = null;
	private boolean opened;
	private String path = "";
	private Context context = null;

	public DownloadDatabase(Context context, String path) {
		this.opened = false;
		this.path = path;
		this.context = context;
		new DatabaseHelper(this.context, this.path, null, 1);
		this.database = SQLiteDatabase
				.openOrCreateDatabase(new File(this.path), null);

		if (this.database != null) {
			this.opened = this.database.isOpen();
		}

		if (this.opened) {
			// An empty result from sqlite_master means the table does not exist yet, so it is
			// created; id autoincrements and addtime defaults to local time at insert.
			String sql = "SELECT name FROM sqlite_master WHERE type='table' AND name='t_downloads'";
			Cursor c = this.query(sql);
			c.moveToFirst();

			if (c.isAfterLast()) {
				this.execSql("CREATE TABLE t_downloads ("
						+ "id INTEGER PRIMARY KEY   AUTOINCREMENT" + ","
						+ "url varchar(500)" + ", title VARCHAR(300)"
						+ ",state VARCHAR(20)" + ", value TEXT"
						+ ",addtime TIMESTAMP default (datetime('now', 'localtime')) "
						+ ");");
			}

			c.close();
		}
	}

	private static String escapeSql(String str) {
		String result = str.replaceAll("'", "''");
		result = result.replaceAll("/", "\\/");
		result = result.replaceAll("\\[", "\\[");
		result = result.replaceAll("\\]", "\\]");
		result = result.replaceAll("%", "\\%");
		result = result.replaceAll("&", "\\&");
		result = result.replaceAll("_", "\\_");
		result = result.replaceAll("\\(", "\\(");
		result = result.replaceAll("\\)", "\\)");
		return result;
	}

	private void execSql(String sql) {
		if (this.database != null && this.opened)
			this.database.execSQL(sql);
	}

	private Cursor query(String sql) {
		if (this.database != null && this.opened) {
			return this.database.rawQuery(sql, null);
		}
		return null;
	}

	private void execSql(String sql, Object[] args) {
		if (this.database != null && this.opened)
			this.database.execSQL(sql, args);
	}

	private Cursor query(String sql, String[] args) {
		if (this.database != null && this.opened) {
			return this.database.rawQuery(sql, args);
		}
		return null;
	}

	/**
	 * The statement defaults to an insert and becomes an update only when the count is above zero.
	 * For example, saving the same video again with a new state rewrites state, value and addtime
	 * instead of adding a second row.
	 */
	public final void saveTask(DownloadTask task) {
		String url = task.video.url;
		String title = task.video.title;
		String state = task.state.toString();
		String value = task.toXml();
		String cond = "url=? and title=?";
		String countSql = "select count(*) from t_downloads where " + cond;

		String sql = "insert into t_downloads(url,title,state,value) values(?,?,?,?)";
		Object[] args = new Object[] { url, title, state, value };

		Cursor c = this.query(countSql, new String[] { url, title });

		if (c != null) {
			// A fresh cursor sits before its first row, so moveToNext lands on the single count
			// row.
			if (!c.isAfterLast()) {
				c.moveToNext();
				if (c.getColumnCount() > 0) {
					int count = c.getInt(0);

					if (count > 0) {
						sql = "update t_downloads set state=?,"
								+ "value=?,"
								+ "addtime=datetime('now', 'localtime')"
								+ " where " + cond;
						args = new Object[] { state, value, url, title };
					}

				}
			}
			c.close();
		}

		// If the database is not open, query returned null and the insert is kept, but execSql
		// then does nothing.
		this.execSql(sql, args);
	}
}
