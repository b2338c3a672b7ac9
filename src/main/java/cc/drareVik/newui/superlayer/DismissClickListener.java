/*
 * Dismisses the dialog first, then tells the activity the dialog has closed so it can continue its
 * flow.
 */
package cc.drareVik.newui.superlayer;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	private BaseActivity activity;

	DismissClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.onDialogClosed();
	}
}
