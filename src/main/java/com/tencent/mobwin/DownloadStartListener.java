/*
 * When the web view asks to start a download, only the url is passed to openInBrowser; the agent,
 * disposition, mime type and length are ignored.
 */
package com.tencent.mobwin;

import android.webkit.DownloadListener;

final class DownloadStartListener implements DownloadListener {

	private MobinWINBrowserActivity activity;

	DownloadStartListener(MobinWINBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url,
			String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		MobinWINBrowserActivity.openInBrowser(url, activity);
	}

}
