/*
 * Handles a locating timeout on the owner's handler. It first queues StopTask once, 30 seconds
 * ahead, if locating. It then reports the outcome to the callback and marks the engine as not
 * running. Finally it cancels its own pending post.
 */
package com.tencent.lbsapi.core;

final class TimeoutTask implements Runnable
{
	private LocationEngine owner = null;
	
	TimeoutTask(LocationEngine engine)
	{
		owner = engine;
	}
	public final void run()
	{
		if (owner.timeoutPosted == false && owner.locating == true) {
			owner.timeoutPosted = true;
			// 1000*30 = 30000 ms; timeoutPosted keeps repeated timeouts from stacking stops.
			owner.handler.postDelayed(owner.stopTask, 1000*30);
		}
		
		// result 0 when nothing was measured and nothing is pending, otherwise 1
		if (owner.accuracy == 0 &&
				owner.latitude == LocationEngine.UNKNOWN &&
				owner.pendingLocations.size() == 0) {
			// With no callback present, running is left unchanged.
			if (owner.callbackRef.get() != null) {
				owner.callbackRef.get().onResult(0);
				owner.setRunning(false);
			}
		} else {
			if (owner.callbackRef.get() != null) {
				owner.callbackRef.get().onResult(1);
				owner.setRunning(false);
			}			
		}
		owner.handler.removeCallbacks(owner.timeoutTask);
		owner.setTimeoutPosted(false);
	}
}
