/*
 * Click handler that passes the clicked view, cast to Button, to the listener's togglePlay so that
 * method can relabel it; nothing happens without a listener.
 */
package cc.lordalin.player;

import android.view.View;
import android.widget.Button;

final class ButtonClickListener implements View.OnClickListener {
	private FlyMediaPlayerController controller;

	ButtonClickListener(FlyMediaPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		if (controller.listener != null) {
			controller.listener.togglePlay((Button) view);
		}
	}
}
