/*
 * Toggles a SwipeWebView's own progress bar with page loads: it is shown when a page starts and
 * hidden when it finishes, and each event is logged. Unlike BrowserWebViewClient, it leaves the
 * activity's buttons and progress view untouched. It needs SwipeWebView instances because of the
 * cast.
 */
package com.tencent.mobwin;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mobwin.core.Logger;

final class LoadingWebViewClient extends WebViewClient {

	private MobinWINBrowserActivity activity;

	LoadingWebViewClient(
			MobinWINBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view,
			String url) {
		super.onPageFinished(view, url);
		((SwipeWebView) view).getProgressBar().setVisibility(View.GONE);
		Logger.debug("SDK2", "onPageFinished:" + url);
	}

	@Override
	public final void onPageStarted(WebView view,
			String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		((SwipeWebView) view).getProgressBar().setVisibility(View.VISIBLE);
		Logger.debug("SDK2", "onPageStarted:" + url);
	}
}
