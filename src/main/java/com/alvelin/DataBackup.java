/*
 * Keeps ad counter rows in a SQLite table and turns them, summed per hour, type and aid, into an
 * XML document. open() must be called before any other instance method, because mDb and mDbHelper
 * stay null until then. close() releases both objects.
 */
package com.alvelin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

public class DataBackup {
	static final String DATABASE_NAME = "AdsMOGO";
	static final int DATABASE_VERSION = 1;
	private String TABLE_MOGO_BACKUP = "mogo_backup";
	private String UID = "uuid";
	private String NID = "nid";
	private String AID = "aid";
	private String COUNTRY = "country";
	private String TYPE = "type";
	private String REQUEST = "request";
	private String IMPRESSION = "impression";
	private String CLICK = "click";
	private String BLANK = "blank";
	private String DATETIME = "datetime";
	private String ADTYPE = "adtype";
	private SQLiteDatabase mDb;
	private DataBackupDbHelper mDbHelper;

	/**
	 * Returns true only when at least one row was deleted, so clearing an empty table returns
	 * false.
	 */
	public boolean clearData() {
		return mDb.delete(TABLE_MOGO_BACKUP, null, null) > 0;
	}

	public void close() {
		mDb.close();
		mDbHelper.close();
	}

	static final String CREATE_MOGO_BACKUP = "CREATE TABLE IF NOT EXISTS mogo_backup ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "uuid TEXT NOT NULL, "
			+ "nid TEXT NOT NULL, "
			+ "aid TEXT NOT NULL, "
			+ "country TEXT NOT NULL, "
			+ "type INTEGER NOT NULL, "
			+ "request INTEGER NOT NULL, "
			+ "impression INTEGER NOT NULL, "
			+ "click INTEGER NOT NULL, "
			+ "blank INTEGER NOT NULL, "
			+ "datetime DATETIME NOT NULL, "
			+ "adtype INTEGER NOT NULL)";



	/**
	 * Groups rows by the hour of datetime, type and aid, and sums the four counters. Under
	 * SQLite's bare-column rule, the ungrouped columns (uuid, nid, country, datetime, adtype) come
	 * from one row within each group.
	 */
	public String getDataList() {
		Cursor cursor = mDb.query(TABLE_MOGO_BACKUP, new String[] {UID, NID, AID,COUNTRY,TYPE,
				"SUM (" + REQUEST + ")", "SUM (" + IMPRESSION + ")",
				"SUM (" + CLICK + ")", "SUM (" + BLANK + ")",
				DATETIME,ADTYPE }, null,
				null, "strftime('%Y-%m-%d %H'," + DATETIME + ")," + TYPE + ","
						+ AID, null, null);
		String xml = "";
		// An empty table returns "", not an empty DocumentElement.
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					// Replacing the space turns "yyyy-MM-dd HH:00:00" into "yyyy-MM-ddTHH:00:00".
					xml += "<HitTable><ID>" + cursor.getString(0) + "</ID><Nid>"
					+ cursor.getString(1) + "</Nid><Aid>"
					+ cursor.getString(2) + "</Aid><Country>"
					+ cursor.getString(3) + "</Country><Type>"
					+ cursor.getString(4) + "</Type><Requests>"
					+ cursor.getString(5) + "</Requests><Impressions>"
					+ cursor.getString(6) + "</Impressions><Clicks>"
					+ cursor.getString(7) + "</Clicks><Blanks>"
					+ cursor.getString(8) + "</Blanks><DateTime>"
					+ cursor.getString(9).replace(" ", "T") + "</DateTime><ADType>"
					+cursor.getString(10) + "</ADType></HitTable>";
				} while (cursor.moveToNext());
			}
			xml = "<?xml version=\"1.0\" standalone=\"yes\"?><DocumentElement>"
					+ xml + "</DocumentElement>";
		}
		cursor.close();
		return xml;
	}

	/**
	 * data needs at least nine non-null elements in the order aid, nid, type, adtype, country,
	 * request, impression, click, blank. A null element throws from toString().
	 */
	public long insertData(Object[] data) {
		TimeZone tz = TimeZone.getDefault();
		Calendar c = Calendar.getInstance();
		// Subtracting the raw offset before formatting in the default zone gives UTC wall-clock
		// time, ignoring daylight saving. For example, in UTC+8 it moves back eight hours.
		String strTime = getStrTime(c.getTimeInMillis() - tz.getRawOffset());
		UUID uid = UUID.randomUUID();
		ContentValues initialValues = new ContentValues();
		initialValues.put(UID, uid.toString());
		initialValues.put(AID, data[0].toString());
		initialValues.put(NID, data[1].toString());
		initialValues.put(TYPE, data[2].toString());
		initialValues.put(ADTYPE, data[3].toString());
		initialValues.put(COUNTRY, data[4].toString());
		initialValues.put(REQUEST, data[5].toString());
		initialValues.put(IMPRESSION, data[6].toString());
		initialValues.put(CLICK, data[7].toString());
		initialValues.put(BLANK, data[8].toString());
		initialValues.put(DATETIME, strTime);
		return mDb.insert(TABLE_MOGO_BACKUP, null, initialValues);
	}

	/**
	 * Fixed "00" minutes and seconds truncate the time to the hour, so rows from the same hour
	 * share a datetime and are grouped together.
	 */
	public static String getStrTime(long cc_time) {
		String strTime;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
		Date d1 = new Date(cc_time);
		strTime = formatter.format(d1);
		return strTime;
	}

	/**
	 * getWritableDatabase opens the database and may create or upgrade it first.
	 */
	public void open(Context context) {
		mDbHelper = new DataBackupDbHelper(context);
		mDb = mDbHelper.getWritableDatabase();
	}

}
