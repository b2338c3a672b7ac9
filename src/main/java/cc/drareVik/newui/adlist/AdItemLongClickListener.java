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
	};
	
	public final boolean onItemLongClick(AdapterView parent, View view, int pos, long id)
	{
		VideoItem ad = null;
		pos -= owner.listView.getHeaderViewsCount();
		
		if(owner.adListener != null)
		{
			ad = (VideoItem)owner.ads.get(pos);
			return owner.adListener.onItemLongClick(owner, ad, view, pos);
		}
		
		return false;
	}
};
