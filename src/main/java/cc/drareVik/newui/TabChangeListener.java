/*
 * Refreshes the frame's tabs whenever the selected tab changes; the new tab's tag is not used.
 */
package cc.drareVik.newui;

import android.widget.TabHost;

/**
 * 
 * 切换事件
 */
final class TabChangeListener implements TabHost.OnTabChangeListener {
	
	private ActivityFrame frame;
	
	
	TabChangeListener(ActivityFrame activity) {
		frame = activity;
	}


	@Override
	public final void onTabChanged(String tag) {
		frame.refreshTab();
	}
	
}
