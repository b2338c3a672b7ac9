/*
 * Runs the owning engine's timeout handling whenever its broadcast arrives, whatever the intent
 * holds.
 */
package com.tencent.lbsapi.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeoutReceiver extends BroadcastReceiver {

	private LocationEngine owner = null;
	
	TimeoutReceiver(LocationEngine engine)
	{
		super();
		owner = engine;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Hands the owning engine, fixed at construction, to handleTimeout.
		LocationEngine.handleTimeout(owner);
	}

}
