/*
 * A dialog click listener that tries ActivityFrame.openUpdateUrl with the frame's package names
 * and plugins, and calls onNoUpdate when that returns false; which button was clicked is ignored.
 */
package cc.drareVik.newui;

import android.content.DialogInterface;

final class FrameUpdateClickListener implements DialogInterface.OnClickListener {
	private ActivityFrame frame;
	
	FrameUpdateClickListener(ActivityFrame activity) {
		super();
		frame = activity;
	}

	@Override
	public final void onClick(DialogInterface dia, int which) {
		// When openUpdateUrl returns false, the no-update path runs instead.
		if (!ActivityFrame.openUpdateUrl(frame, frame.packageNames, frame.plugins)) {
			ActivityFrame.onNoUpdate(frame);
		}
	}
}
