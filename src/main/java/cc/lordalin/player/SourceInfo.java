/*
 * Describes one video source and renders it as six newline-separated lines: url, title, subtitle,
 * duration, playable flag and file size.
 */
package cc.lordalin.player;

public final class SourceInfo {
	public String url;
	public String title;
	public String subtitle;
	public long duration;
	public boolean playable;
	public long fileSize;
	private FileVideoSegment source;

	public SourceInfo(FileVideoSegment source) {
		this.source = source;
		this.url = null;
		this.title = null;
		this.subtitle = null;
		this.duration = -1L;
		this.playable = false;
		this.fileSize = 0L;
	}

	public final String describe() {
		if (url != null) {
			// A URL containing either fragment is marked unplayable, and the change stays in the
			// field after describe returns.
			if (url.indexOf("56.com") >= 0 || url.indexOf("youku.c") >= 0) {
				playable = false;
			}
		}
		// Null text fields become empty lines; duration prints as -1 until it is set.
		return (url == null ? "" : url.trim()) + "\n" + (title == null ? "" : title) + "\n" + (subtitle == null ? "" : subtitle) + "\n" + duration + "\n" + playable + "\n" + fileSize;
	}
}
