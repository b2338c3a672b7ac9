/*
 * Passes each click on a setting row, with the clicked view, to
 * ActivityPlayerSettingDetail.handleClick.
 */
package cc.drareVik.newui;

import android.view.View;

/**
 * 
 * 各个配置项目点击的处理
 */
final class PlayerSettingDetailClickListener implements View.OnClickListener{
	
	private ActivityPlayerSettingDetail detail;
	
	PlayerSettingDetailClickListener(ActivityPlayerSettingDetail activity) {
		detail = activity;
	}

	/**
	 * 点击处理
	 * {@inheritDoc}
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		ActivityPlayerSettingDetail.handleClick(detail, v);
		
	}

}
