/*
 * Handles a choice in the points menu: the last item asks to open the app list, any other item
 * activates the function when enough points are held, or else shows a dialog with the shortfall.
 */
package cc.drareVik.newui;

import cc.drareVik.R;
import android.content.DialogInterface;

import cc.drareVik.model.AdPointService;
import cc.drareVik.newui.dialog.ConfirmDialog;

/**
 * 
 * 对话框
 */
final class DetailPointsDialogListener implements DialogInterface.OnClickListener {
	
	private ActivityDetail detail;
	
	DetailPointsDialogListener(ActivityDetail activity) {
		super();
		detail = activity;
	}

	@Override
	public final void onClick(DialogInterface dia, int which) {
		// Recorded on the activity before any branch, including the app-list item.
		detail.selectedFunction = which;
		if (which == AdPointService.menuItems.length -1) {
			detail.openAppList = true;
		} else {
			int points = detail.points;
			// Example: with 30 points and a cost of 50, the dialog reports that 20 more points are
			// needed.
			if (points >= AdPointService.pointCosts[which]) {
				ActivityDetail.activateFunction(detail);
			} else {
				ActivityDetail activity = detail;
				ConfirmDialog dialog = new ConfirmDialog(detail);
				dialog.setTitle("装软件，赚积分");
				dialog.setContentText("目前您的积分:" + points 
						+ "\n" +"还需要" + (AdPointService.pointCosts[which] - points)
						+"积分才能使用该功能，点击确定进入软件安装列表赚取积分。");
				
				// One listener serves both buttons; only the positive button sets openAppList.
				DetailConfirmListener listener = new DetailConfirmListener(activity);
				dialog.setPositiveButton(R.string.btn_sure, listener);
				dialog.setNegativeButton(R.string.btn_cancel, listener);
				dialog.show();
			}
		}
		// The menu dialog is dismissed in every branch.
		dia.dismiss();
	}
	
}
