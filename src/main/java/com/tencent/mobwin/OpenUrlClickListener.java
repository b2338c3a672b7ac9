/*
 * On click, passes the web view's current url to openChooser; nothing happens if there is no web
 * view or it has no url yet.
 */
package com.tencent.mobwin;

import android.view.View;

final class OpenUrlClickListener implements View.OnClickListener {

	private MobinWINBrowserActivity activity;

	OpenUrlClickListener(MobinWINBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.webView != null) {
			String url = activity.webView.getUrl();
			if (url != null)
				MobinWINBrowserActivity.openChooser(url, activity);
		}
	}
}
