/*
 * On a choice in a setting dialog, shows the chosen label as the row subtitle, saves the chosen
 * index under the key with no value list, and closes the dialog.
 */
package cc.drareVik.newui;

import android.content.DialogInterface;

import cc.drareVik.newui.views.SettingView;

/**
 * 
 * 选择事件监听器
 */
final class SettingChoiceListener implements DialogInterface.OnClickListener {
	
	private final SettingView settingView;
	private ActivityPlayerSettingDetail detail;
	private final CharSequence[] choices;
	private final String key;
	
	SettingChoiceListener(ActivityPlayerSettingDetail activity,
			SettingView view, CharSequence[] choices, String key) {
		super();
		detail = activity;
		settingView = view;
		this.choices = choices;
		this.key = key;
	}

	@Override
	public final void onClick(DialogInterface dia, int which) {
		// which indexes choices, so the dialog must list the same labels in the same order.
		settingView.setSubtitle(choices[which].toString());
		detail.saveChoice(key, which, null);
		dia.dismiss();
	}
	
}
