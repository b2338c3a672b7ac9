/*
 * Common setup for the app's activities. onCreate applies the title and orientation settings,
 * starts image cache setup on a LoaderThread when WebImageView is not ready, and posts
 * DeferredCheckRunnable for 3 seconds later. onResume offers a retry dialog when no setup was
 * started in onCreate and the cache is still not ready. Subclasses override hasNavigationBar and
 * allowsRotation to change the window and orientation handling.
 */
package cc.drareVik.newui.superlayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import cc.lordalin.core.AppConfig;
import cc.lordalin.core.LoaderThread;
import cc.drareVik.R;
import cc.drareVik.newui.dialog.ConfirmDialog;
import cc.drareVik.newui.views.WebImageView;
import cc.drareVik.util.SettingsHelper;

/**
 * Base of the app's screens: orientation, title bar, image cache init (with a retry dialog when it
 * fails), the delayed check that offers the bundled player, and exit/cancel.
 */
public abstract class BaseActivity extends Activity {
	/**
	 * True from onStop until the next onStart or onResume.
	 */
	boolean stopped;
	/**
	 * Set in onCreate when cache setup starts. While it is true, onResume shows no failure dialog.
	 */
	boolean initializing;
	private final Handler handler = new Handler();

	protected boolean hasNavigationBar() {
		return true;
	}

	protected boolean allowsRotation() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before super.onCreate and any setContentView.
		if (!hasNavigationBar())
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Shared application context for code that reads AppConfig.appContext.
		AppConfig.appContext = getApplicationContext();
		if (allowsRotation()) {
			// The setting screen stores 0..3: sensor, portrait, landscape, reverse landscape.
			int[] orientations = { ActivityInfo.SCREEN_ORIENTATION_SENSOR, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE };
			int index = SettingsHelper.getIntPref(this, "SETTING_SCREEN_ORIENTATION_KEY_NAME", 0);
			// A stored value outside 0..3 falls back to index 0, which is sensor.
			setRequestedOrientation(orientations[index >= 0 && index < 4 ? index : 0]);
		} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			// Without rotation, an unspecified orientation is pinned to the current one, so the
			// screen keeps it.
			setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
					? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		initializing = !WebImageView.isReady();
		if (initializing)
			new LoaderThread(new WebImageInitTask(this), null).start();
		// The check runs 3000 ms, 3 seconds, after creation.
		handler.postDelayed(new DeferredCheckRunnable(this), 3000);
	}

	@Override
	protected void onStart() {
		super.onStart();
		stopped = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		stopped = false;
		// The dialog is shown only when setup was not started in onCreate and the cache is still
		// missing.
		if (!initializing && !WebImageView.isReady())
			showDialog(R.string.image_cache_failed, new RetryClickListener(this), new DismissClickListener(this));
	}

	@Override
	protected void onStop() {
		stopped = true;
		super.onStop();
	}

	void showInstallPlayerDialog() {
		showDialog(R.string.install_player, new InstallPlayerClickListener(this, this), new CancelClickListener(this));
	}

	/**
	 * Every dialog here has the global title and yes/no buttons; the two listeners decide what
	 * each answer does.
	 */
	private void showDialog(int message, android.content.DialogInterface.OnClickListener yes,
			android.content.DialogInterface.OnClickListener no) {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(R.string.global_title);
		dialog.setMessage(getText(message));
		dialog.setPositiveButton(R.string.button_yes, yes);
		dialog.setNegativeButton(R.string.button_no, no);
		dialog.show();
	}

	void onDialogClosed() {
	}

	protected void exitActivity() {
		finish();
	}

	/**
	 * Unlike exitActivity, this reports RESULT_CANCELED to the caller before finishing.
	 */
	public void cancelActivity() {
		setResult(RESULT_CANCELED);
		finish();
	}
}
