/*
 * Moves the activity's web view back one history entry on click; it does nothing when the view is
 * null or has no earlier page.
 */
package com.tencent.mobwin;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private MobinWINBrowserActivity activity;

	BackClickListener(MobinWINBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if ((activity.webView != null)
				&& (activity.webView.canGoBack())) {
			activity.webView.goBack();
		}
	}
}
