/*
 * Fetches an ad list on a worker thread for the type in BaiduJsonAdapter.AD_TYPE, and stores it in
 * the matching static list field of BaiduJsonAdapter. An unknown type skips the fetch and asks the
 * layout to rotate to the next ad straight away.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.util.Log;

import com.alvelin.AlveLinLayout;
import com.alvelin.util.AlveLinUtil;

final class BaiduAdFetchRunnable implements Runnable {
	private BaiduJsonAdapter adapter;

	public BaiduAdFetchRunnable(BaiduJsonAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {

		AlveLinLayout alveLinLayout = adapter.alveLinLayoutReference.get();

		Activity activity = alveLinLayout.activityReference.get();

		// Type 1 fetches with com.c.c.IMAGE into imageAdList and type 2 fetches with com.c.c.TEXT
		// into textAdList. Each result replaces the earlier list for that type.
		switch (BaiduJsonAdapter.AD_TYPE) {
		case 1:
			Log.d(AlveLinUtil.ALVELIN, "Serving baidu type: image");
			BaiduJsonAdapter.imageAdList = com.c.d.a(activity.getApplicationContext(), com.c.c.IMAGE,
					BaiduJsonAdapter.APP_ID, BaiduJsonAdapter.APP_SEC);
			break;
		case 2:
			Log.d(AlveLinUtil.ALVELIN, "Serving baidu type: text");
			BaiduJsonAdapter.textAdList = com.c.d.a(activity.getApplicationContext(), com.c.c.TEXT,
					BaiduJsonAdapter.APP_ID, BaiduJsonAdapter.APP_SEC);
			break;
		default:
			Log.w(AlveLinUtil.ALVELIN, "Unknown baidu type!");
			// Any other type leaves both lists unchanged and moves the rotation on at once.
			alveLinLayout.rotateThreadedNow();
			break;
		}

	}
}
