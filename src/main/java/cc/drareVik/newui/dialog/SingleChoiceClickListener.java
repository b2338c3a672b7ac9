/*
 * Applies a single-choice click. It checks only the clicked item and unchecks every other one,
 * then refreshes the list and notifies the dialog's single-choice listener.
 */
package cc.drareVik.newui.dialog;

import android.view.View;
import android.widget.AdapterView;

final class SingleChoiceClickListener implements AdapterView.OnItemClickListener {
	private ConfirmDialog builder;
	private final BookList items;
	
	SingleChoiceClickListener(ConfirmDialog builder, BookList aItems) {
		this.builder = builder;
		this.items = aItems;
	}

	@Override
	public final void onItemClick(AdapterView aAdapterView, View aRowView, int position, long id) {
		ItemList itemList = items.getItems();
		for (int i = 0; i < itemList.size(); i++) {
			ListItem item = (ListItem) itemList.get(i);
			// Position 2 in a list of 4 checks item 2 only. A position outside the list leaves
			// every item unchecked.
			item.checked=(position==i);
		}
		items.refreshList();
		if (builder.singleChoiceListener != null) {
			builder.singleChoiceListener.onClick(builder, position);
		}
	}
	}
