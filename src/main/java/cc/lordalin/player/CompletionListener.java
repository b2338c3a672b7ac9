/*
 * When a media player reports the end of playback, moves the owning FlyMediaPlayer on to its next
 * segment through playNextSegment.
 */
package cc.lordalin.player;

import android.media.MediaPlayer;
import cc.lordalin.core.StoragePaths;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	private FlyMediaPlayer player;

	CompletionListener(FlyMediaPlayer player) {
		this.player = player;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// Reads segments at currentIndex, so that index must point at a loaded segment whenever a
		// segment completes.
		StoragePaths.newStringBuilder().append("video onCompletion").append(this.player.currentIndex).append(" ").append(((VideoLoader) this.player.segments.get(this.player.currentIndex)).getName()).toString();
		player.playNextSegment();
	}
}
