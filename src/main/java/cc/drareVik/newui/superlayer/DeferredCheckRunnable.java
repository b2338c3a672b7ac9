/*
 * Deferred check that offers the player install dialog, only while the activity is not stopped and
 * PlayerFinder finds no player.
 */
package cc.drareVik.newui.superlayer;

import cc.lordalin.parser.PlayerFinder;

final class DeferredCheckRunnable implements Runnable {
	private BaseActivity activity;

	DeferredCheckRunnable(BaseActivity aActivity) {
		this.activity = aActivity;
	}

	@Override
	public final void run() {
		if (!activity.stopped) {
			 if(!PlayerFinder.hasPlayer(this.activity)) {
				 activity.showInstallPlayerDialog();
			 }
		 }
	}
}
