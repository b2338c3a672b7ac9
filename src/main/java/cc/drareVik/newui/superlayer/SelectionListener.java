/*
 * Applies a side-menu filter choice. It reads the FilterItem from the clicked view's tag, selects
 * the position, and asks the activity to refresh.
 */
package cc.drareVik.newui.superlayer;

import android.view.View;

import cc.lordalin.model.FilterItem;
import cc.drareVik.newui.views.ItemClickListener;

/**
 * 事件响应。
 */
final class SelectionListener implements ItemClickListener {
	private SideMenuActivity activity;
	
	SelectionListener(SideMenuActivity that) {
		this.activity = that;
	}

	@Override
	public final void onItemClick(View view, int position) {
		FilterItem filter = (FilterItem) view.getTag();
		// A view with no filter, or a position at or past the option count, is ignored.
		if (filter == null || filter.getCount() <= position) {
			return;
		}
		filter.setSelectedIndex(position);
		activity.onFilterChanged();
	}
}
