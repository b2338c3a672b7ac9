/*
 * Carries out the player controller's commands by forwarding them to a FlyMediaPlayer: full-screen
 * and play toggles, seeking, sending a comment, and showing or hiding comment pools. Pool
 * visibility lives in the message view's display mask, with bit 1 for pool 0 and bit 2 for pool 1.
 */
package cc.lordalin.player;

import android.widget.Button;

final class ControllerActions implements PlayerController {
	final FlyMediaPlayer player;

	ControllerActions(FlyMediaPlayer player) {
		this.player = player;
	}

	@Override
	public final void toggleFullScreen() {
		player.setFullScreen(!player.getFullScreen());
	}

	@Override
	public final void seekTo(int time) {
		player.seekTo(time);
	}

	@Override
	public final void togglePlay(Button button) {
		if (this.player.mediaPlayer != null) {
			// Branches on the player's real state, not the button label, and then sets the label
			// to match the new state.
			if (this.player.mediaPlayer.isPlaying()) {
				this.player.pausePlayback();
				button.setText("播放");
			} else {
				this.player.resume(0);
				button.setText("暂停");
			}
		}
	}

	@Override
	public final void sendComment(String text) {
		if (this.player.messageView != null) {
			// The controller is reset and the message view gets a callback wrapping this object
			// before the message is added.
			this.player.controller.reset();
			this.player.messageView.setListener(new DelayedTimeoutCallback(this));
			// Position is in milliseconds and is sent as seconds in text, e.g. 83500 becomes
			// "83.5".
			float currentTime = this.player.getCurrentPosition() / 1000.0F;
			this.player.messageView.addMessage(this.player.videoInfo.originalId, text, "" + currentTime, "25", "15987699");
		}
	}

	@Override
	public final void showPool1(boolean shown) {
		if (shown) {
			// OR sets bit 2 and leaves bit 1 as it was.
			player.messageView.setDisplayMask(player.messageView.getDisplayMask() | 2);
		} else {
			player.messageView.setDisplayMask(player.messageView.getDisplayMask() - 2);
		}
	}

	@Override
	public final void toggleComments() {
		this.player.toggleMessageView();
	}

	@Override
	public final void showPool0(boolean shown) {
		if (shown) {
			player.messageView.setDisplayMask(player.messageView.getDisplayMask() | 1);
		} else {
			player.messageView.setDisplayMask(player.messageView.getDisplayMask() - 1);
		}
	}
}
