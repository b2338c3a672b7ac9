/*
 * Dialog button handler that flags the detail activity to open its app list when the positive
 * button is pressed; any button dismisses the dialog.
 */
package cc.drareVik.newui;

import android.content.DialogInterface;

/**
 * 
 * 确认对话框事件
 */
final class DetailConfirmListener implements DialogInterface.OnClickListener {
	
	private ActivityDetail detail;
	
	DetailConfirmListener(ActivityDetail activity) {
		super();
		detail = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dia, int which) {
		// BUTTON1 is the positive button constant; other buttons only dismiss.
		if (which == DialogInterface.BUTTON1) {
			detail.openAppList = true;
		}
		dia.dismiss();
	}
	
}
