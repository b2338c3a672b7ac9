/*
 * Retry button handler. It starts a new WebImageInitTask on a LoaderThread unless one is already
 * running, and always notifies the activity that the dialog closed.
 */
package cc.drareVik.newui.superlayer;

import android.content.DialogInterface;

import cc.lordalin.core.LoaderThread;

final class RetryClickListener implements DialogInterface.OnClickListener {
	private BaseActivity activity;

	RetryClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The initializing flag is true only while a task runs, so retrying mid-run starts no
		// second task.
		if (!this.activity.initializing) {
			LoaderThread t = new LoaderThread(new WebImageInitTask(this.activity), null);
			t.start();
		}
		activity.onDialogClosed();
	}
}
