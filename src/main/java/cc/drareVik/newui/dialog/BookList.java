/*
 * Holds the rows of a choice list and shows them in a ListView. The constructor hands the adapter
 * to BookItemRenderer through bindListView, addItem appends rows, and refreshList tells the list
 * to redraw. The adapter inflates the renderer's layout only when no row is given for reuse, then
 * lets the renderer fill the row.
 */
package cc.drareVik.newui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * The rows of a dialog's choice list, shown in a ListView through BookItemRenderer.
 */
public final class BookList {
	private final ItemList items = new ItemList();
	private final ItemRenderer renderer;
	private final BookShelfAdapter adapter;
	private final LayoutInflater inflater;

	BookList(Context context, ListView listView) {
		inflater = LayoutInflater.from(context);
		renderer = new BookItemRenderer(this);
		adapter = new BookShelfAdapter();
		renderer.bindListView(listView, adapter);
	}

	public ItemList getItems() {
		return items;
	}

	/**
	 * Rows added after the list is shown appear only after refreshList.
	 */
	void addItem(CharSequence title, boolean checked) {
		ListItem item = new ListItem();
		item.titleText = String.valueOf(title);
		item.checked = checked;
		items.add(item);
	}

	public void refreshList() {
		adapter.notifyDataSetChanged();
	}

	public final class BookShelfAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the row's position, so ids shift when rows are inserted before others.
			return position;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			// A recycled row may still hold another item's content, so bindItem must set every
			// part of it.
			if (row == null)
				row = inflater.inflate(renderer.getLayoutId(), parent, false);
			renderer.bindItem((ListItem) items.get(position), row);
			return row;
		}
	}
}
