/*
 * Renderer contract: supply a row layout, attach a list view to its adapter, and fill one row.
 */
package cc.drareVik.newui.dialog;

import android.view.View;
import android.widget.ListView;

public interface ItemRenderer {
	int getLayoutId();

	void bindListView(ListView aListView, BookList.BookShelfAdapter aAdapter);

	void bindItem(ListItem aItem, View aRowView);
}
