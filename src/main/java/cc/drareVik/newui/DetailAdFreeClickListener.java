/*
 * Opens the ad-free points menu on the detail screen when its view is clicked, reusing one dialog
 * stored on the activity.
 */
package cc.drareVik.newui;

import android.view.View;

import cc.drareVik.model.AdPointService;
import cc.drareVik.newui.dialog.ConfirmDialog;

/**
 * 
 * 获得免广告
 */
final class DetailAdFreeClickListener implements View.OnClickListener {
	
	private ActivityDetail detail;

	DetailAdFreeClickListener(ActivityDetail activity) {
		super();
		detail = activity;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is created lazily and kept in detail.pointsDialog, so repeated clicks reuse
		// the same instance and only reset its title and items.
		if (detail.pointsDialog == null) {
			detail.pointsDialog = new ConfirmDialog(detail);
		}
		detail.pointsDialog.setTitle("享受长久无广告的体验");
		// -1 leaves no item preselected; the chosen index is handled by
		// DetailPointsDialogListener.
		detail.pointsDialog.setSingleChoiceItems(
				AdPointService.menuItems,
				-1,
				new DetailPointsDialogListener(detail));
		detail.pointsDialog.show();
	}

}
