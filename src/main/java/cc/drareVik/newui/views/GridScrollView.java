package cc.drareVik.newui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A scrolling grid of cells (icon over name); a tap selects the cell's page, a long tap is passed
 * on with the cell.
 */
public class GridScrollView extends ScrollView {
	PageChangeListener pageChangeListener;
	private int columns = 3;

	public GridScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageChangeListener(PageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setItems(CharSequence[] names, int[] iconResIds) {
		removeAllViews();
		LinearLayout rows = new LinearLayout(getContext());
		rows.setOrientation(LinearLayout.VERTICAL);
		LinearLayout row = null;
		for (int i = 0; i < names.length; i++) {
			if (i % columns == 0) {
				row = new LinearLayout(getContext());
				row.setWeightSum(columns);
				rows.addView(row);
			}
			TextView cell = new TextView(getContext());
			cell.setText(names[i]);
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(4, 12, 4, 12);
			if (iconResIds != null && i < iconResIds.length)
				cell.setCompoundDrawablesWithIntrinsicBounds(0, iconResIds[i], 0, 0);
			cell.setOnClickListener(new GridItemClickListener(this, i));
			cell.setOnLongClickListener(new GridItemLongClickListener(this, i));
			row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(rows);
	}

	/** The grid's pages are its rows. */
	public int getStartPage() {
		return 0;
	}

	public int getEndPage() {
		return getChildCount() == 0 ? 0 : Math.max(((LinearLayout) getChildAt(0)).getChildCount() - 1, 0);
	}

	/** The row at the top of the view. */
	public int getCurrentPage() {
		LinearLayout rows = getChildCount() == 0 ? null : (LinearLayout) getChildAt(0);
		for (int i = 0; rows != null && i < rows.getChildCount(); i++)
			if (rows.getChildAt(i).getBottom() > getScrollY())
				return i;
		return 0;
	}

	/** Scrolls row {@code page} (kept within the grid) to the top. */
	public void moveToPage(int page) {
		if (getChildCount() == 0 || ((LinearLayout) getChildAt(0)).getChildCount() == 0)
			return;
		page = Math.max(getStartPage(), Math.min(page, getEndPage()));
		smoothScrollTo(0, ((LinearLayout) getChildAt(0)).getChildAt(page).getTop());
	}

	public void refresh() {
		requestLayout();
		invalidate();
	}
}
