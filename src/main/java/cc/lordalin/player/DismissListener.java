/*
 * Dialog button handler that closes the dialog, whichever button was pressed.
 */
package cc.lordalin.player;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	private ControllerListener owner;

	DismissListener(ControllerListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
