/*
 * Abstract base for row renderers. It keeps the owning list, attaches the list view to its
 * adapter, and leaves bindItem empty for subclasses to fill rows.
 */
package cc.drareVik.newui.dialog;

import android.view.View;
import android.widget.ListView;

import cc.drareVik.R;

/**
 * Base item renderer.
 */
public abstract class BaseItemRenderer implements ItemRenderer {
		private int layoutId;
		private BookList list;
	    private ListView listView;
	    private BookList.BookShelfAdapter adapter;

		protected BaseItemRenderer(BookList aList,int aLayoutId) {
			list=aList;
			layoutId = R.layout.book_item;
		}

	    @Override
	    public final int getLayoutId() {
	        return layoutId;
	    }

	    @Override
	    public void bindListView(ListView aListView, BookList.BookShelfAdapter anAdapter) {
	    	this.listView = aListView;
	    	this.adapter = anAdapter;
	    	// The adapter is set only after both fields are stored, so subclasses calling super
	    	// first see them populated.
	    	this.listView.setAdapter(this.adapter);
	    }
	    
	    @Override
	    public void bindItem(ListItem aItem, View aRowView) {
	      // do nothing
	    }
	  }
