/*
 * Keeps the browser activity's toolbar and progress view in step with page loads. On both start
 * and finish, the back and forward buttons are enabled or disabled from the web view's history.
 * The progress view is shown when a page starts and hidden when it finishes. On start the soft
 * keyboard is also hidden, and the new url is recorded in the activity.
 */
package com.tencent.mobwin;

import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mobwin.core.Logger;

final class BrowserWebViewClient extends WebViewClient {

	private MobinWINBrowserActivity activity;

	BrowserWebViewClient(MobinWINBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		if (activity.backButton != null)
			activity.backButton.setEnabled(webView.canGoBack());
		Logger.debug("SDK2", "backButton:" + webView.canGoBack());
		if (activity.forwardButton != null)
			activity.forwardButton.setEnabled(webView.canGoForward());
		if (activity.progressView.getVisibility() != View.GONE)
			activity.progressView.setVisibility(View.GONE);
		Logger.debug("SDK2", "onPageFinished:" + url);
	}

	@Override
	public final void onPageStarted(WebView webView, String url,
			Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
		if (activity.backButton != null)
			activity.backButton.setEnabled(webView.canGoBack());
		if (activity.forwardButton != null)
			activity.forwardButton.setEnabled(webView.canGoForward());
		((InputMethodManager) activity.getSystemService("input_method"))
				.hideSoftInputFromWindow(webView.getWindowToken(), 0);
		// The visibility is only set when it differs, which matches the check in
		// ProgressBarChromeClient.
		if (activity.progressView.getVisibility() != View.VISIBLE)
			activity.progressView.setVisibility(View.VISIBLE);
		Logger.debug("SDK2", "onPageStarted:" + url);
		// activity.url therefore holds the page most recently started, even before it has finished
		// loading.
		activity.url = url;
	}
}
