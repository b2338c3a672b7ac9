/*
 * Pauses the player when the screen turns off and ignores every other broadcast it receives.
 */
package cc.lordalin.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
	private FlyMediaPlayer player;

	ScreenStateReceiver(FlyMediaPlayer player) {
		this.player = player;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The constant is compared first, so a broadcast with a null action never throws.
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			this.player.pausePlayback();
		}
	}
}
