/*
 * Stores the items from a successful result in SharedState and sends message 13455 to the detail's
 * handler; a non-null msg is ignored.
 */
package cc.drareVik.newui;

import java.util.Vector;

import cc.drareVik.model.ResultListener;
import cc.drareVik.model.SharedState;

final class DetailDataCallback implements ResultListener {
	
	private ActivityDetail detail;
	
	DetailDataCallback(ActivityDetail activity) {
		detail = activity;
	}
	
	@Override
	public final void onResult(String msg, Vector items) {
		// A null msg means success; on failure neither the shared state nor the handler is
		// touched.
		if (msg == null) {
			//成功
			SharedState.items = items;
			detail.handler.sendEmptyMessage(13455);
		}
	}
}
