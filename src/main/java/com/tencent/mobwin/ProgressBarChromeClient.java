/*
 * Shows the activity's progress view while loading progress is below 100 and hides it at 100,
 * changing visibility only when it differs. BrowserWebViewClient toggles the same view on page
 * start and finish.
 */
package com.tencent.mobwin;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressBarChromeClient extends WebChromeClient {

	private MobinWINBrowserActivity activity;

	ProgressBarChromeClient(MobinWINBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		if (progress != 100) {
			if (activity.progressView.getVisibility() != View.VISIBLE) {
				activity.progressView.setVisibility(View.VISIBLE);
			}
		} else if (activity.progressView.getVisibility() != View.GONE) {
			activity.progressView.setVisibility(View.GONE);
		}
	}
}
