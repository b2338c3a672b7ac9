/*
 * Dialog button handler that cancels the dialog, so any cancel listener runs before dismissal.
 */
package cc.drareVik.newui.superlayer;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	private BaseActivity activity;

	CancelClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
