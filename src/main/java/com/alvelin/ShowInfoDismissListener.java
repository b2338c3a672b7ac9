/*
 * Closes the given ShowInfoDialog whenever the attached view is clicked.
 */
package com.alvelin;

import android.view.View;

final class ShowInfoDismissListener implements View.OnClickListener {

	private ShowInfoDialog dialog;
	
	ShowInfoDismissListener (ShowInfoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.closeDialog();
	}

}
