/*
 * Toggles one multi-choice row. It flips the shared state array, mirrors the value into the list
 * item, redraws the list, then reports the new state to the dialog's listener.
 */
package cc.drareVik.newui.dialog;

import android.view.View;
import android.widget.AdapterView;

final class CheckItemClickListener implements AdapterView.OnItemClickListener {
	private ConfirmDialog builder;
	private final boolean[] checkedStates;
	private final BookList items;

	CheckItemClickListener(ConfirmDialog builder,
			boolean[] checkedItems, BookList aItems) {
		this.builder = builder;
		this.checkedStates = checkedItems;
		this.items = aItems;
	}

	@Override
	public final void onItemClick(AdapterView aAdapterView, View aRowView, int position, long id) {
		// The position indexes both the array and the list, so they must have the same length and
		// order. For example, false becomes true.
		checkedStates[position] = !checkedStates[position];
		((ListItem) items.getItems().get(position)).checked=checkedStates[position];
		items.refreshList();
		if (builder.multiChoiceListener != null) {
			builder.multiChoiceListener.onClick(builder, position, checkedStates[position]);
		}
	}
}
