/*
 * Called once for each row, with the cursor placed on that row; the cursor is closed afterward.
 */
package cc.drareVik.model;

import android.database.Cursor;

public interface RowCallback {
	void onRow(Cursor cursor);
}
