package cc.lordalin.player;

import android.media.MediaPlayer;

/** Streams only: the spinner shows while the buffer is below 100 %. */
final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	private FlyMediaPlayer player;

	BufferingListener(FlyMediaPlayer player) {
		this.player = player;
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (this.player.progressBar.isShown() == percent >= 100) {
			FlyMediaPlayer.toggleProgressBar(this.player);
		}
	}
}
