/*
 * Closes the ShowInfoDialog it was built with whenever the attached view is clicked.
 */
package com.alvelin;

import android.view.View;

final class ShowInfoCloseButtonListener implements View.OnClickListener {

	private ShowInfoDialog dialog;
	
	ShowInfoCloseButtonListener (ShowInfoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
    	dialog.closeDialog();
    }

}
