/*
 * Renders book rows. bindListView prepares the list, and bindItem fills one row view from a
 * ListItem. On the first bind of a row, the child views are looked up once and cached in an
 * ItemViewHolder stored as the row's tag. Later binds of a recycled row reuse that holder. Each
 * field then updates only if its view exists, preferring spanned text over plain text and a URL
 * image over the placeholder.
 */
package cc.drareVik.newui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.drareVik.R;
import cc.drareVik.newui.views.WebImageView;

/**
 * Renders an item.
 * 
 */
final class BookItemRenderer extends BaseItemRenderer {
	private BookList bookList;

	public BookItemRenderer(BookList itemList) {
		super(itemList, R.layout.book_item);
		this.bookList = itemList;
	}

	@Override
	public final void bindListView(ListView aListView, BookList.BookShelfAdapter aAdapter) {
		super.bindListView(aListView, aAdapter);
		// Removing the background and setting a 0 cache color hint lets the list draw
		// transparently over its parent while scrolling.
		aListView.setBackgroundDrawable(null);
		aListView.setCacheColorHint(0);
	}

	@Override
	public final void bindItem(ListItem aItem, View aRowView) {
		// A recycled row already carries its holder, so findViewById runs only the first time a
		// row view is bound.
		ItemViewHolder holder = (ItemViewHolder) aRowView.getTag();
		if (holder == null) {
			holder = new ItemViewHolder(this);
			// Only cover, check and title are looked up. The other holder fields stay null here,
			// so their blocks below are skipped.
			holder.coverView = (ImageView) aRowView.findViewById(R.id.item_cover);
			holder.checkView = (ImageView) aRowView.findViewById(R.id.item_check);
			holder.titleView = (TextView) aRowView.findViewById(R.id.item_title);			
			aRowView.setTag(holder);
		}

		// 设置封面
		if (holder.coverView != null) {
			// The cover view must be a WebImageView whenever an item has a URL, or this cast
			// fails.
			if (aItem.imageUrl != null)
				((WebImageView) holder.coverView).setImageUrl(aItem.imageUrl, 0);
			else
				holder.coverView.setImageDrawable(aItem.placeholderImage);
		}
		
		// 选中状态图标
		if (holder.checkView != null) {
			holder.checkView.setVisibility(aItem.checked?View.VISIBLE:View.GONE);
		}
		
		//设置主题
		if (holder.titleView != null) {
			if (aItem.titleSpanned != null)
				holder.titleView.setText(aItem.titleSpanned);
			else
				holder.titleView.setText(aItem.titleText);
		}
				
		// 设置副标题
		if (holder.subtitleView != null) {
			if (aItem.subtitleSpanned != null)
				holder.subtitleView.setText(aItem.subtitleSpanned);
			else
				holder.subtitleView.setText(aItem.subtitleText);
		}
		
		// 设置说明文字
		if (holder.detailView != null) {
			if (aItem.detailSpanned != null)
				holder.detailView.setText(aItem.detailSpanned);
			else
				holder.detailView.setText(aItem.detailText);
		}
		
		// 更新进度
		if (holder.progressBar != null) {
			holder.progressBar.setProgress(aItem.progress);
		}
		
		// Unguarded: coverView and checkView must exist. Cover hides when there is neither a URL
		// nor a placeholderImage.
		holder.coverView.setVisibility(aItem.imageUrl == null && aItem.placeholderImage == null ? View.GONE : View.VISIBLE);
		holder.checkView.setVisibility(View.VISIBLE);
		// The icon switches between the checked and unchecked drawables on every bind, because
		// recycled rows may carry a stale state.
		holder.checkView.setImageResource(aItem.checked ? R.drawable.item_checked
						: R.drawable.item_unchecked);
	}
}
