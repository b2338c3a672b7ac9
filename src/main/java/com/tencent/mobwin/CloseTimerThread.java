/*
 * Waits five seconds on a background thread. It then posts message 12 to the activity's handler to
 * remove the close button, and sets closeAllowed so a later touch can show the button again. If
 * the sleep is interrupted, all of this happens early.
 */
package com.tencent.mobwin;

import android.os.Message;

import com.tencent.mobwin.core.Logger;

final class CloseTimerThread extends Thread {

	private SwipeWebView webView;

	CloseTimerThread(SwipeWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(5000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message message = Message.obtain();
		message.what = 12;
		webView.activity.receiver.sendMessage(message);
		MobinWINBrowserActivity.closeAllowed = true;
		Logger.info("CloseMessage", "REMOVE");
	}

}
