package cc.lordalin.player;

import cc.lordalin.core.StoragePaths;

final class PlayerLoaderListener implements LoaderListener {
	private FlyMediaPlayer player;

	PlayerLoaderListener(FlyMediaPlayer player) {
		this.player = player;
	}

	@Override
	public final void onReady() {
		this.player.loadSegments();
	}

	@Override
	public final void onPrepare(VideoLoader loader) {
		// Only the first two prepared loaders advance playback. When nothing is playing yet and
		// the total duration is known, the counter jumps to 3, so later calls are ignored.
		if (this.player.unusedCounter < 2) {
			StringBuilder builder = StoragePaths.newStringBuilder().append("onPrepare:").append(loader.getName());
			builder.toString();
			if (this.player.currentIndex == -1 && this.player.totalDuration > 0L) {
				this.player.unusedCounter = 3;
			}
			this.player.playNextSegment();
			this.player.unusedCounter = this.player.unusedCounter + 1;
		}
	}

	@Override
	public final void onCancel(VideoLoader loader) {
		StoragePaths.newStringBuilder().append("VideoLoader canceled").append(loader.getName()).toString();
	}
}
