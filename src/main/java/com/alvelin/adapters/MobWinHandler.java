package com.alvelin.adapters;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alvelin.util.AlveLinUtil;

/**
 * Gets MobWinTimerTask's message (what 1) when MobWIN has not answered within 12 s, and rolls the
 * layout over to the next network.
 */
final class MobWinHandler extends Handler {
	private MobWINAdapter adapter;

	MobWinHandler(MobWINAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		Log.d(AlveLinUtil.ALVELIN, "MobWIN timed out");
		if (adapter.activity != null && adapter.alveLinLayoutReference.get() != null) {
			// as a failure: detaches the listener, so a late answer is not shown, and rolls over
			adapter.onReceiveFailed(1);
		}
	}
}
