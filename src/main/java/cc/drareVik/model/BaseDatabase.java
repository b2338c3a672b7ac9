/*
 * Wraps one SQLite database behind open and close calls, where a subclass gives the path, tag and
 * schema SQL. open makes a new DatabaseOpener, which creates or upgrades the file, and keeps its
 * handle; most other methods need open to have been called first. Page queries pass each row to
 * the RowCallback set beforehand.
 */
package cc.drareVik.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Vector;

public abstract class BaseDatabase {

	static final String DATABASE_INFO_TABLE_NAME = "global_data";
	static final int DATABASE_VERSION = 6;

	private RowCallback rowCallback = null;
	private SQLiteDatabase db = null;
	private DatabaseOpener helper = null;

	/**
	 * Returns column 0 of the first row, or defaultValue when there are no rows; db must already
	 * be open.
	 */
	public final int queryForInt(String sql, int defaultValue, String... args) {
		int rc = defaultValue;
		Cursor cursor = db.rawQuery(sql, args);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			rc = cursor.getInt(0);
		}
		cursor.close();
		return rc;
	}

	public final long insert(FavoriteRecord rc) {
		if (rc != null && null != db && db.isOpen()) {
			return db.insert(rc.table, null, rc.values);
		} else {
			return -1;
		}
	}

	/**
	 * Opens and closes the database around each record and adds up the returned row ids, with -1
	 * for each failed insert; ids 5 and 6 give 11, while one id 5 plus one failure gives 4.
	 */
	public final synchronized long insertAll(Vector vec) {
		long rc = 0;
		for (int i = 0; i < vec.size(); i++) {
			this.open();
			long rowId = this.insert((FavoriteRecord) vec.get(i));
			rc = rc + rowId;
			this.close();
		}
		return rc;
	}

	public final Cursor query(String sql) {
		if (null != db && db.isOpen()) {
			return db.rawQuery(sql, null);
		}
		return null;
	}

	public final void setRowCallback(RowCallback c) {
		this.rowCallback = c;
	}

	/**
	 * Pages hold 60 rows: page 1 reads from offset 0, page 3 from offset 120. The cursor is closed
	 * after the loop, so the callback must not keep it.
	 */
	public final void queryPage(String sql, int pageNo, int defaultValue, String... args) {
		if (null != db) {
			int page = 60;
			int offset = (pageNo - 1) * page;
			String s = sql + " Limit " + String.valueOf(page) + " Offset " + String.valueOf(offset);
			Cursor cursor = db.rawQuery(s, args);
			if (cursor != null) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					if (rowCallback != null) {
						rowCallback.onRow(cursor);
					}
				}
				cursor.close();
			}
		}
	}

	protected abstract String[] createStatements();

	public final int delete(String table, String where, String[] args) {
		return null != db && db.isOpen() ? db.delete(table, where, args) : 0;
	}

	public final void execute(String sql) {
		if (db.isOpen()) {
			db.execSQL(sql);
		}
	}

	protected abstract String[] dropStatements();

	protected abstract String dbPath();

	protected abstract String logTag();

	/**
	 * Returns false when the opener could not open a file, for example on a path that is not
	 * absolute or when external storage is not mounted.
	 */
	public final boolean open() {
		Log.i(logTag(), "Open database '" + dbPath() + "'");
		helper = new DatabaseOpener(this);
		db = helper.getDatabase();
		return db != null;
	}

	/**
	 * Reports whether a helper exists, not whether the database handle is still open.
	 */
	public final boolean isOpen() {
		return helper != null;
	}

	public final void close() {
		if (helper != null) {
			Log.i(logTag(), "Close database '" + dbPath() + "'");
			helper.close();
			helper = null;
		}
	}

}
