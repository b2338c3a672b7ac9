/*
 * Maps a clicked tab view to a tab index and marks it selected only when the detail activity
 * accepts that index.
 */
package cc.drareVik.newui;

import android.view.View;

/**
 * 
 * 标签点击
 */
final class DetailTabClickListener implements View.OnClickListener{
	
	private ActivityDetail detail;
	
	DetailTabClickListener(ActivityDetail activity) {
		detail = activity;
	}

	/**
	 * 点击处理
	 * {@inheritDoc}
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Tab views carry ids offset by 10000, so id 10002 gives index 2.
		int index = v.getId() - 10000;
		
		if (ActivityDetail.canSelectTab(detail, index)) {
			v.setSelected(true);
		}
	}

}
