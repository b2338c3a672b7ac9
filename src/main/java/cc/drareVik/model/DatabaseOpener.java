/*
 * Opens the SQLite file named by a BaseDatabase and brings its schema up to DATABASE_VERSION. The
 * version is read from the newest DbVersionCode row in the info table; when it is lower, the
 * owner's drop statements run, then its create statements, and a new version row is added. Version
 * rows pile up over time and only the latest counts. An upgrade drops tables, so the stored data
 * is lost.
 */
package cc.drareVik.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

import cc.lordalin.parser.FileUtil;

/**
 * Tool class to open the database, using creation statements if not already
 * existing and using drop statements if up grading to a newer version
 */
final class DatabaseOpener {

	private SQLiteDatabase db = null;
	private BaseDatabase owner = null;

	DatabaseOpener(BaseDatabase owner) {
		this.owner = owner;
		this.db = null;
		String dbPath = owner.dbPath();
		if (dbPath != null && dbPath.length() > 0) {
			if ((dbPath.indexOf("\\") == 0 || dbPath.indexOf("/") == 0 || dbPath.indexOf("file://") == 0)) {
				if (FileUtil.isExternalStorageMounted()) {
					File dataFileName = new File(dbPath);
					File dir = dataFileName.getParentFile();
					// The parent directory must exist before SQLite can create the file.
					if (!dir.exists()) {
						dir.mkdirs();
					}
					db = SQLiteDatabase.openOrCreateDatabase(dataFileName, null);
					if (db != null && db.isOpen()) {

						int currentDbVersion = 0;
						if (db != null && this.tableExists(BaseDatabase.DATABASE_INFO_TABLE_NAME)) {
							Cursor cursor = db.rawQuery("select key,val from " + BaseDatabase.DATABASE_INFO_TABLE_NAME + " where key='DbVersionCode' order by addtime desc", null);
							if (cursor.getCount() > 0 && cursor.moveToFirst()) {
								String val = cursor.getString(1).trim();
								// A blank stored version counts as 0, which forces an upgrade.
								val = val == null || val.length() == 0 ? "0" : val;
								currentDbVersion = Integer.parseInt(val);
							}
							cursor.close();
						}

						if (currentDbVersion < BaseDatabase.DATABASE_VERSION) {
							Log.w(owner.logTag(), "Upgrading database '" + owner.dbPath() 
								+ "' from version " + currentDbVersion 
								+ " to " + BaseDatabase.DATABASE_VERSION);
							if (db != null) {
								// Drops run before creates so the create statements find no old
								// tables.
								runStatements(owner.dropStatements(), this.db);
							}
							if (db != null) {
								runStatements(owner.createStatements(), db);
							}
							String key = "DbVersionCode";
							String val = String.valueOf(BaseDatabase.DATABASE_VERSION);
							if (db != null) {
								if (!this.tableExists(BaseDatabase.DATABASE_INFO_TABLE_NAME)) {
									String sql = "CREATE TABLE " + BaseDatabase.DATABASE_INFO_TABLE_NAME 
										+ " (id INTEGER PRIMARY KEY   AUTOINCREMENT,key varchar(100), val VARCHAR(300),addtime TIMESTAMP default (datetime('now', 'localtime')) )";
									db.execSQL(sql);
								}
								if (this.tableExists(BaseDatabase.DATABASE_INFO_TABLE_NAME)) {
									String sql = "insert into " + BaseDatabase.DATABASE_INFO_TABLE_NAME + "(key,val) values('"
										+ escapeSql(key) + "','" + escapeSql(val) + "')";
									db.execSQL(sql);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Only the first replacement changes the text, as in "it's" to "it''s"; in a replaceAll
	 * replacement a backslash just makes the next character literal, so the others put back what
	 * they matched.
	 */
	private static String escapeSql(String s){
		s = s.replaceAll("'", "''");
		s = s.replaceAll("/", "\\/");
		s = s.replaceAll("\\[", "\\[");
		s = s.replaceAll("\\]", "\\]");
		s = s.replaceAll("%", "\\%");
		s = s.replaceAll("&", "\\&");
		s = s.replaceAll("_", "\\_");
		s = s.replaceAll("\\(", "\\(");
		s = s.replaceAll("\\)", "\\)");
		return s;
	}
	
	/**
	 * Each statement's own failure is ignored, so dropping a table that does not exist does not
	 * stop the rest, and the transaction is still committed.
	 */
	private void runStatements(String[] statements, SQLiteDatabase db) {
		if (statements != null) {
				db.beginTransaction();
				try {
					int size = statements.length;
					for (int i = 0; i < size; i++) {
						try {
							db.execSQL(statements[i]);
						} catch (Exception ex) {
						}
					}
					db.setTransactionSuccessful();
				} catch (Exception ex) {
					Log.e(owner.logTag(), ex.getMessage(), ex);
				} finally {
					db.endTransaction();
				}
		}
	}

	/**
	 * Checks sqlite_master for a table with this exact name.
	 */
	private boolean tableExists(String tableName) {
		Cursor cursor = null;
		boolean rc = false;
		String sql = "SELECT name FROM sqlite_master WHERE type='table' AND name='" + tableName + "'";
		cursor = db.rawQuery(sql, null);
		if (cursor.getCount() > 0) {
			rc = true;
		}
		cursor.close();
		return rc;
	}

	public final synchronized SQLiteDatabase getDatabase() {
		return this.db;
	}

	/**
	 * Sets db to null only when it was open, so getDatabase then returns null.
	 */
	public final synchronized void close() {
		if (null != db) {
			if (db.isOpen()) {
				db.close();
				db = null;
			}
		}
	}
}
