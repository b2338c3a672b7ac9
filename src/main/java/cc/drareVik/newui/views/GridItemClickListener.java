package cc.drareVik.newui.views;

import android.view.View;

/**
 * A click listener that launches the gridviews item click event.
 */
final class GridItemClickListener implements View.OnClickListener {

	private final int position;

	private GridScrollView scrollView;

	GridItemClickListener(GridScrollView sv, int pos) {
		scrollView = sv;
		position = pos;
	}

	/**
	 * The position is fixed at construction. Nothing fires when no pageChangeListener is set.
	 */
	@Override
	public final void onClick(View v) {
		// Fire the event
		if (scrollView.pageChangeListener != null)
			scrollView.pageChangeListener.onPageSelected(position);
	}
}
