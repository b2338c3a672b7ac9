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
		// Hands the owning engine back to itself; owner is fixed at construction.
		owner.handleTimeout(owner);
	}

}
