/*
 * Closes the given ShowInfoDialog whenever the attached view is clicked.
 */
package com.alvelin;

import android.view.View;

final class ShowInfoCloseClickListener implements View.OnClickListener {

	private ShowInfoDialog dialog;
	
	ShowInfoCloseClickListener (ShowInfoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.closeDialog();
	}

}
