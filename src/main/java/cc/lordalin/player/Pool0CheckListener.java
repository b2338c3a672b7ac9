package cc.lordalin.player;

import android.widget.CompoundButton;

final class Pool0CheckListener implements CompoundButton.OnCheckedChangeListener {
	private FlyMediaPlayerController controller;

	Pool0CheckListener(FlyMediaPlayerController controller) {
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
