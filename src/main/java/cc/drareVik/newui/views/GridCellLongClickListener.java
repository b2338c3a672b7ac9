/*
 * Forwards a grid cell long click, with the position fixed at construction, to the scroll view's
 * page change listener; returns false without one.
 */
package cc.drareVik.newui.views;

import android.view.View;

/**
 * A long click listener for the grid item.
 */
final class GridCellLongClickListener implements View.OnLongClickListener {

	private final int position;
	private GridScrollView scrollView;

	GridCellLongClickListener(GridScrollView sv, int pos) {
		scrollView = sv;
		position = pos;
	}

	@Override
	public final boolean onLongClick(View v) {
		return scrollView.pageChangeListener != null ? scrollView.pageChangeListener.onItemLongClick(v,
				position) : false;
	}
}
