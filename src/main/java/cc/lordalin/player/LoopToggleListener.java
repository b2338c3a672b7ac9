package cc.lordalin.player;

import android.widget.CompoundButton;

final class LoopToggleListener implements CompoundButton.OnCheckedChangeListener {
	private FlyMediaPlayerController controller;

	LoopToggleListener(FlyMediaPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (controller.listener != null) {
			// Passes the checked state straight to showPool0; the change is dropped while no
			// listener is set.
			controller.listener.showPool0(isChecked);
		}
	}
}
