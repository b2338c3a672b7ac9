package cc.drareVik.newui;

import android.content.DialogInterface;

final class FrameRetryListener implements DialogInterface.OnClickListener {
	private ActivityFrame frame;
	
	FrameRetryListener(ActivityFrame activity) {
		super();
		frame = activity;
	}

	@Override
	public final void onClick(DialogInterface dia, int which) {
		// When tryReconnect returns false, the no-update path runs instead.
		if (!ActivityFrame.tryReconnect(frame, frame.packageNames, frame.plugins)) {
			ActivityFrame.onNoUpdate(frame);
		}
	}
}
