/*
 * Shows the progress bar owned by the view while loading progress is below 100, and hides it at
 * 100. The view must be a SwipeWebView, or the cast throws.
 */
package com.tencent.mobwin;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LoadingChromeClient extends WebChromeClient {

	private MobinWINBrowserActivity activity;

	LoadingChromeClient(
			MobinWINBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		if (progress != 100)
			((SwipeWebView) view).getProgressBar().setVisibility(
					View.VISIBLE);
		else
			((SwipeWebView) view).getProgressBar().setVisibility(
					View.GONE);
	}
}
