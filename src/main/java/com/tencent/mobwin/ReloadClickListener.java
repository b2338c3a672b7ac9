/*
 * Reloads the page in the activity's web view when clicked, unless the web view is null.
 */
package com.tencent.mobwin;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

	private MobinWINBrowserActivity activity;

	ReloadClickListener(MobinWINBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.webView != null)
			activity.webView.reload();
	}
}
