package cc.lordalin.player;

import cc.lordalin.core.StoragePaths;

final class PlayerLoaderListener implements LoaderListener {
	private FlyMediaPlayer player;

	PlayerLoaderListener(FlyMediaPlayer player) {
		this.player = player;
	}

	@Override
	public final void onReady() {
		// Loaders run one after another, so the one that ended is at segmentIndex. One that ended
		// without its whole file can never be played: the player shows its error dialog.
		if (!this.player.finished && !((VideoLoader) this.player.segments.get(this.player.segmentIndex)).isComplete()) {
			this.player.handler.obtainMessage(107, "第" + (this.player.segmentIndex + 1) + "段视频下载失败").sendToTarget();
		}
		FlyMediaPlayer.loadNextSegment(this.player);
	}

	@Override
	public final void onPrepare(VideoLoader loader) {
		// Only the first two prepared loaders advance playback. When nothing is playing yet, the
		// counter jumps to 3, so later calls are ignored.
		if (this.player.preparedCount < 2) {
			StoragePaths.newStringBuilder().append("onPrepare:").append(loader.getName()).toString();
			if (this.player.currentIndex == -1) {
				this.player.preparedCount = 3;
			}
			this.player.playNextSegment();
			this.player.preparedCount = this.player.preparedCount + 1;
		}
	}

	@Override
	public final void onCancel(VideoLoader loader) {
		StoragePaths.newStringBuilder().append("VideoLoader canceled").append(loader.getName()).toString();
	}
}
