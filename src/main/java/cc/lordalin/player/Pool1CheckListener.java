package cc.lordalin.player;

import android.widget.CompoundButton;

final class Pool1CheckListener implements CompoundButton.OnCheckedChangeListener {
	private FlyMediaPlayerController controller;

	Pool1CheckListener(FlyMediaPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (controller.listener != null) {
			// Passes the checked state straight to showPool1; the change is dropped while no
			// listener is set.
			controller.listener.showPool1(isChecked);
		}
	}
}
