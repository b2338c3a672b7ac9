package com.alvelin.adapters;

import android.os.Message;

import java.util.TimerTask;

final class MobWinTimerTask extends TimerTask {
	MobWinTimerTask(MobWINAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	private MobWINAdapter adapter;

	@Override
	public final void run() {
		// The tick hands message 1 to the adapter's handler. The timer has no other task, so it is
		// cancelled and its thread ends.
		adapter.timer.cancel();
		Message msg = new Message();
		msg.what = 1;
		adapter.handler.sendMessage(msg);
	}
}
