/*
 * Ends a locating session on the owner's handler. It removes location updates if locating, clears
 * the flag, and cancels any queued stop so that a new timeout can be posted.
 */
package com.tencent.lbsapi.core;

final class StopTask implements Runnable
{
	private LocationEngine owner = null;
	
	
	StopTask(LocationEngine engine)
	{
		owner = engine;
	}
	
	public final void run()
	{
		if (owner.locating == true) {
			if (owner.locationManager != null && owner.locationListener != null) {
				owner.locationManager.removeUpdates(owner.locationListener);
			}
			owner.setLocating(false);
		}
		owner.handler.removeCallbacks(owner.stopTask);
		owner.timeoutPosted = false;
	}
}
