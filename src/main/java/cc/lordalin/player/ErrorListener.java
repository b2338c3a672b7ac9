package cc.lordalin.player;

import android.media.MediaPlayer;

/** Shows the player's error dialog; returning true keeps OnCompletion from firing. */
final class ErrorListener implements MediaPlayer.OnErrorListener {
	private FlyMediaPlayer player;

	ErrorListener(FlyMediaPlayer player) {
		this.player = player;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		this.player.handler.obtainMessage(107, "播放出错 (" + what + "," + extra + ")").sendToTarget();
		return true;
	}
}
