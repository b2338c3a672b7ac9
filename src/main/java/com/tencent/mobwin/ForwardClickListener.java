/*
 * Moves the activity's web view forward one history entry on click; it does nothing when the view
 * is null or has no later page.
 */
package com.tencent.mobwin;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {

	private MobinWINBrowserActivity activity;

	ForwardClickListener(MobinWINBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if ((activity.webView != null)
				&& (activity.webView.canGoForward())) {
			activity.webView.goForward();
		}
	}
}
