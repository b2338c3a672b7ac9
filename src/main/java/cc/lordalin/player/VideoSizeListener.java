/*
 * Stores the video's new width and height on the player, then applies its current full-screen
 * setting again so that the new size is used.
 */
package cc.lordalin.player;

import android.media.MediaPlayer;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	private FlyMediaPlayer player;

	VideoSizeListener(FlyMediaPlayer player) {
		this.player = player;
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		this.player.videoWidth = width;
		this.player.videoHeight = height;
		this.player.setFullScreen(this.player.getFullScreen());
	}
}
