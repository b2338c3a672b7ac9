/*
 * Caches a toolbar grid cell's label and icon views along with the adapter that built them.
 */
package cc.drareVik.newui.dialog;

import android.widget.ImageView;
import android.widget.TextView;

final class ToolbarItemHolder {
	public TextView label;
	public ImageView icon;
	private ToolboxGrid.ToolbarItemAdapter adapter;

	ToolbarItemHolder(ToolboxGrid.ToolbarItemAdapter adapter) {
		this.adapter = adapter;
	}
}
