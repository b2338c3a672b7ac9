package cc.drareVik.newui.adlist;

import android.view.View;

import cc.lordalin.model.Site;
import cc.lordalin.model.VideoItem;

public interface AdListener2 
{
	public void onItemClick(Site site, VideoItem ad);	
	public void onAdClick(AdListView view);
	public boolean onItemLongClick(AdListView view, VideoItem ad, android.view.View itemView, int index);
}
