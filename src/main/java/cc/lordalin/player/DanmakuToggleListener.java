package cc.lordalin.player;

import android.widget.CompoundButton;

final class DanmakuToggleListener implements CompoundButton.OnCheckedChangeListener {
	private FlyMediaPlayerController controller;

	DanmakuToggleListener(FlyMediaPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checked state is ignored; every change just calls toggleComments on the listener, if
		// one is set.
		if (controller.listener != null) {
			controller.listener.toggleComments();
		}
	}
}
