/*
 * Forwards each location fix carried in a broadcast intent's KEY_LOCATION_CHANGED extra to its
 * engine's static handleLocation. Intents without a fix are ignored.
 */
package com.tencent.lbsapi.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

final class LocationReceiver extends BroadcastReceiver {
	
	private LocationEngine owner = null;	
	
	LocationReceiver(LocationEngine engine)
	{
		super();
		owner = engine;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		Location loc = (Location) intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
		if (loc != null) {
			LocationEngine.handleLocation(owner, loc);
		}
	}
}
