/*
 * Closes the browser activity by calling finish whenever the view this listener is attached to is
 * clicked.
 */
package com.tencent.mobwin;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	private MobinWINBrowserActivity activity;

	CloseClickListener(MobinWINBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
