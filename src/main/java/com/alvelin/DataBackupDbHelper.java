/* Opens the local ad statistics database of DataBackup. */
package com.alvelin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DataBackupDbHelper extends SQLiteOpenHelper {
	DataBackupDbHelper(Context context) {
		super(context, DataBackup.DATABASE_NAME, null, DataBackup.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs when the database is first created, and again from onUpgrade.
		db.execSQL(DataBackup.CREATE_MOGO_BACKUP);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards every stored statistic: the table is dropped and recreated empty
		// rather than migrated.
		db.execSQL("DROP TABLE IF EXISTS mogo_backup");
		onCreate(db);
	}
}
