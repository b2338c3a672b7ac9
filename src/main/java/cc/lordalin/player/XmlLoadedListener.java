/*
 * After the comment XML is downloaded, tells the player's message view to load it from the
 * downloader's path; nothing happens if there is no message view.
 */
package cc.lordalin.player;

import cc.lordalin.core.StoragePaths;

final class XmlLoadedListener implements XmlLoadListener {
	private FlyMediaPlayer player;

	XmlLoadedListener(FlyMediaPlayer player) {
		this.player = player;
	}

	@Override
	public final void onLoaded() {
		if (this.player.messageView != null) {
			this.player.messageView.startLoading(this.player.commentLoader.getPath(), true);
			StoragePaths.newStringBuilder().append("Message XML Loaded:").append(true).toString();
		}
	}
}
