/*
 * Loader for a file that is already on hand: total and downloaded size are both 1, so it counts as
 * complete and reports prepared at once.
 */
package cc.lordalin.player;

public final class ReadyLoader extends VideoLoader {
	public ReadyLoader(String dat) {
		super(dat);
		this.datPath = dat;
	}

	@Override
	public final long getTotalSize() {
		return 1L;
	}

	@Override
	public final boolean download() {
		setDownloaded(1L);
		if (listener != null) {
			listener.onPrepare(this);
		}
		return true;
	}
}
