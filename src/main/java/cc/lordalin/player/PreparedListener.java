package cc.lordalin.player;

import android.media.MediaPlayer;

/**
 * A segment is ready: records its duration, goes to a pending seek offset, plays, and starts the
 * player's update loop the first time.
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {
	private FlyMediaPlayer player;

	PreparedListener(FlyMediaPlayer player) {
		this.player = player;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		int duration = mp.getDuration();
		this.player.segmentDurations[this.player.currentIndex] = duration;
		boolean last = this.player.currentIndex == this.player.segments.size() - 1;
		if (last) {
			this.player.lastSegmentDuration = duration;
		}
		if (this.player.segmentDuration == 0 || !last) {
			this.player.segmentDuration = duration;
		}
		if (this.player.seeking) {
			mp.seekTo(this.player.seekOffset);
			this.player.seeking = false;
		}
		mp.start();
		this.player.ready = true;
		FlyMediaPlayer.hideLoadingText(this.player);
		if (this.player.progressBar.isShown()) {
			FlyMediaPlayer.toggleProgressBar(this.player);
		}
		if (this.player.updateThread.getState() == Thread.State.NEW) {
			this.player.updateThread.start();
		}
	}
}
