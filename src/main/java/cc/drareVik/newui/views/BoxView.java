/*
 * A horizontal row of tappable text options. setItems builds one TextView per label, tagged with
 * its index and given a BoxViewClickListener. setSelectedIndex highlights one option by background
 * and text color.
 */
package cc.drareVik.newui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of options (e.g. a filter's values); a tap selects one and reports its index.
 */
public class BoxView extends LinearLayout {
	ItemClickListener itemClickListener;
	/**
	 * -1 means nothing is selected. The value survives setItems, so the same index is highlighted
	 * among the new options.
	 */
	int selectedIndex = -1;

	public BoxView(Context context) {
		super(context);
	}

	public BoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItems(CharSequence[] labels) {
		removeAllViews();
		for (int i = 0; i < labels.length; i++) {
			TextView option = new TextView(getContext());
			option.setText(labels[i]);
			option.setGravity(Gravity.CENTER);
			option.setPadding(12, 8, 12, 8);
			// Each option carries its index as an Integer tag.
			option.setTag(Integer.valueOf(i));
			option.setOnClickListener(new BoxViewClickListener(this));
			addView(option);
		}
		setSelectedIndex(selectedIndex);
	}

	public void setItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * Any index outside 0..count-1, such as -1, clears every highlight.
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		for (int i = 0; i < getChildCount(); i++) {
			TextView option = (TextView) getChildAt(i);
			option.setSelected(i == index);
			option.setBackgroundColor(i == index ? 0xFF2B6CB0 : Color.TRANSPARENT);
			option.setTextColor(i == index ? Color.WHITE : 0xFF333333);
		}
	}
}
