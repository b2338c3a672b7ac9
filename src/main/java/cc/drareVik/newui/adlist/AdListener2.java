/*
 * Callbacks the ad list uses to report taps on items, taps on the ad view and long presses. For
 * long presses, the boolean result tells the list whether the press was handled.
 */
package cc.drareVik.newui.adlist;

import android.view.View;

import cc.lordalin.model.Site;
import cc.lordalin.model.VideoItem;

public interface AdListener2 
{
	public void onItemClick(Site site, VideoItem video);	
	public void onAdClick(AdListView view);
	public boolean onItemLongClick(AdListView view, VideoItem video, android.view.View itemView, int index);
}
