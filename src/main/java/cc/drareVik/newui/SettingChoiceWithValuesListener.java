/*
 * Works like SettingChoiceListener, but passes a values array to saveChoice along with the chosen
 * index.
 */
package cc.drareVik.newui;

import android.content.DialogInterface;

import cc.drareVik.newui.views.SettingView;

/**
 * 
 * 选择事件监听器
 */
final class SettingChoiceWithValuesListener implements DialogInterface.OnClickListener {
	
	private final SettingView settingView;
	private ActivityPlayerSettingDetail detail;
	private final CharSequence[] choices;
	private final String key;
	private final CharSequence[] values;
	
	SettingChoiceWithValuesListener(ActivityPlayerSettingDetail activity,
			SettingView view, CharSequence[] choices, String key, CharSequence[] values) {
		super();
		detail = activity;
		settingView = view;
		this.choices = choices;
		this.key = key;
		this.values = values;
	}

	@Override
	public final void onClick(DialogInterface dia, int which) {
		// choices and values are both used with which; picking item 2 shows choices[2] and passes
		// index 2 with the values array.
		settingView.setSubtitle(choices[which].toString());
		detail.saveChoice(key, which, values);
		dia.dismiss();
	}
	
}
