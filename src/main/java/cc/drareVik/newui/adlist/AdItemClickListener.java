/*
 * Maps a tapped list row to the ad item behind it and reports that item, with the owner's site, to
 * the owner's ad listener.
 */
package cc.drareVik.newui.adlist;

import android.view.View;
import android.widget.AdapterView;

import cc.lordalin.model.VideoItem;

final class AdItemClickListener implements AdapterView.OnItemClickListener
{
	private AdListView owner = null;
	
	AdItemClickListener(AdListView owner)
	{
		this.owner = owner;
	}
	
	public final void onItemClick(AdapterView parent, View view, int pos, long id)
	{
		VideoItem video = null;		
		
		// Header rows take the first adapter positions. With one header, a tap at position 3 reads
		// ads index 2.
		int headers = owner.listView.getHeaderViewsCount();
		if(headers > 0)
		{
			pos -= headers;
		}
		
		if(owner.adListener != null)
		{
			// The ads element must be a VideoItem. It is looked up only when a listener is set.
			video = (VideoItem)owner.ads.get(pos);
			owner.adListener.onItemClick(owner.site, video);
		}
	}
}
