/*
 * Caches a row's child views in its tag so repeated binds avoid lookups. A null field means the
 * row lacks that view.
 */
package cc.drareVik.newui.dialog;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ItemViewHolder {
	public ImageView coverView;	
	public ProgressBar progressBar;
	private BaseItemRenderer renderer;
	public TextView titleView;
	public TextView subtitleView;
	public ImageView checkView;
	public TextView detailView;
	
	ItemViewHolder(BaseItemRenderer aRenderer) {
		this.renderer = aRenderer;
	}

}
