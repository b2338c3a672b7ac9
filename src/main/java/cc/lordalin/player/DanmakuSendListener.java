/*
 * On click, sends the controller's input text to the listener's sendComment; without a listener
 * the click is ignored.
 */
package cc.lordalin.player;

import android.view.View;

final class DanmakuSendListener implements View.OnClickListener {
	private FlyMediaPlayerController controller;

	DanmakuSendListener(FlyMediaPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		if (controller.listener != null) {
			controller.listener.sendComment(controller.input.getText().toString());
		}
	}
}
