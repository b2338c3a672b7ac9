/*
 * Launches the chosen video player for a named item: the clicked index picks a PlayerInfo from
 * detail.players, whose package name and activity name are passed to launchPlayer.
 */
package cc.drareVik.newui;

import android.content.DialogInterface;

import cc.lordalin.parser.PlayerInfo;

/**
 * 
 * 视频打开选择
 */
final class DetailPackageChooseListener implements DialogInterface.OnClickListener{
	
	private final String name;
	private ActivityDetail detail;
	
	DetailPackageChooseListener(ActivityDetail activity, String name) {
		detail = activity;
		this.name = name;
	}

	@Override
	public final void onClick(DialogInterface dia, int which) {
		// which must be a valid index into detail.players, so the dialog items must be listed in
		// the same order as that list.
		detail.launchPlayer(name, 
				((PlayerInfo) detail.players.get(which)).packageInfo.packageName
				, ((PlayerInfo) detail.players.get(which)).resolveInfo.activityInfo.name);
		dia.dismiss();
	}
	
}
