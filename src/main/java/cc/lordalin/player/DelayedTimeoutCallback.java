/*
 * Implements TimeoutListener: on each timeout it queues message 108 on the player's handler,
 * delivered 5000 ms later.
 */
package cc.lordalin.player;

final class DelayedTimeoutCallback implements TimeoutListener
{
	private ControllerActions controller;

	DelayedTimeoutCallback(ControllerActions controller)
	{
		this.controller = controller;
	}

	public final void onTimeout()
	{
		this.controller.player.handler.sendEmptyMessageDelayed(108, 5000L);
	}
}
