/*
 * Loads a Baidu ad list of the kind named by BaiduJsonAdapter.AD_TYPE into a static list on
 * BaiduJsonAdapter, then posts a BaiduDisplayTask to the layout's handler three seconds later.
 * Unknown types skip display and rotate the layout instead.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.util.Log;

import com.alvelin.AlveLinLayout;
import com.alvelin.util.AlveLinUtil;

final class BaiduLoadTask implements Runnable {
	public BaiduLoadTask(BaiduJsonAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	private BaiduJsonAdapter adapter;

	@Override
	public void run() {
		AlveLinLayout alveLinLayout = adapter.alveLinLayoutReference
				.get();
		Activity activity = alveLinLayout.activityReference.get();
		// Type 1 fills imageAdList and type 2 fills textAdList. Any other value rotates at once.
		switch (BaiduJsonAdapter.AD_TYPE) {

		case 1:
			Log.d(AlveLinUtil.ALVELIN, "Serving baidu type: image");
			BaiduJsonAdapter.imageAdList = com.c.d.a(
					activity.getApplicationContext(),
					com.c.c.IMAGE, BaiduJsonAdapter.APP_ID,
					BaiduJsonAdapter.APP_SEC);
			break;
		case 2:
			Log.d(AlveLinUtil.ALVELIN, "Serving baidu type: text");
			BaiduJsonAdapter.textAdList = com.c.d.a(
					activity.getApplicationContext(),
					com.c.c.TEXT, BaiduJsonAdapter.APP_ID,
					BaiduJsonAdapter.APP_SEC);
			break;
		default:
			Log.w(AlveLinUtil.ALVELIN, "Unknown baidu type!");
			// unknown type, rotate to the next one
			alveLinLayout.rotateThreadedNow();
			return;
		}
		// Only types 1 and 2 reach this post, and the 3000 ms delay comes before display on the
		// handler's thread.
		alveLinLayout.handler.postDelayed(new BaiduDisplayTask(adapter), 3000);
	}

}
