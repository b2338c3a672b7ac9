/*
 * Click handler that asks the controller's listener to flip full-screen mode; a click is dropped
 * while the controller has no listener.
 */
package cc.lordalin.player;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	private FlyMediaPlayerController controller;

	ActionClickListener(FlyMediaPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		if (controller.listener != null) {
			controller.listener.toggleFullScreen();
		}
	}
}
