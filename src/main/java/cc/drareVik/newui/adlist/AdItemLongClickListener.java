/*
 * Handles a long press on a list row by looking up its ad item and letting the owner's listener
 * decide whether the press is consumed. Without a listener it returns false.
 */
package cc.drareVik.newui.adlist;

import android.view.View;
import android.widget.AdapterView;

import cc.lordalin.model.VideoItem;

final class AdItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	private AdListView owner = null;
	
	AdItemLongClickListener(AdListView owner)
	{
		this.owner = owner;
	}
	
	public final boolean onItemLongClick(AdapterView parent, View view, int pos, long id)
	{
		VideoItem video = null;
		// Header rows are always subtracted. The adjusted index is the one passed to the listener.
		pos -= owner.listView.getHeaderViewsCount();
		
		if(owner.adListener != null)
		{
			video = (VideoItem)owner.ads.get(pos);
			return owner.adListener.onItemLongClick(owner, video, view, pos);
		}
		
		return false;
	}
}
