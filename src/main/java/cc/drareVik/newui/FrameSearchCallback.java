/*
 * Stores the result items in SharedState and then, if the frame's current activity is an
 * ActivitySearch, sends that activity's handler 13455 on success or 13456 on failure.
 */
package cc.drareVik.newui;

import java.util.Vector;

import cc.drareVik.model.ResultListener;
import cc.drareVik.model.SharedState;

final class FrameSearchCallback implements ResultListener {
	private ActivityFrame frame;
	
	FrameSearchCallback(ActivityFrame activity) {
		frame = activity;
	}
	
	@Override
	public final void onResult(String msg, Vector items) {
		// Items are stored even when msg reports an error or no search screen is showing.
		SharedState.items = items;
		if (frame.getCurrentActivity() instanceof ActivitySearch) {
			ActivitySearch activity = (ActivitySearch)frame.getCurrentActivity();
			if (msg == null) {
				//成功
				activity.handler.sendEmptyMessage(13455);
			} else {
				activity.handler.sendEmptyMessage(13456);
			}
		}
	}
	
}
