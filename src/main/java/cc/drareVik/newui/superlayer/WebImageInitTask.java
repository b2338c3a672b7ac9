/*
 * Initialization work run on a LoaderThread. It sets up WebImageView with the application context
 * and clears VideoLoader's temporary directory.
 */
package cc.drareVik.newui.superlayer;

import android.content.Context;
import android.os.Handler;

import cc.lordalin.core.ScriptTask;
import cc.lordalin.player.VideoLoader;
import cc.drareVik.newui.views.WebImageView;

/**
 * 初始化WebImageView的工作。
 */
final class WebImageInitTask implements ScriptTask {
	private BaseActivity activity;

	WebImageInitTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void loadScript(Handler handler) {
		// RetryClickListener reads this flag to avoid starting a second run while this one is
		// active.
		activity.initializing = true;
		Context app = activity.getApplicationContext();
		WebImageView.init(app);
		VideoLoader.clearTempDir();
		activity.initializing = false;
	}
}
