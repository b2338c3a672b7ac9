/*
 * Shows or hides the player's controller when the watched view is clicked.
 */
package cc.lordalin.player;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
	private FlyMediaPlayer player;

	PlayClickListener(FlyMediaPlayer player) {
		this.player = player;
	}

	@Override
	public final void onClick(View view) {
		this.player.toggleController();
	}
}
