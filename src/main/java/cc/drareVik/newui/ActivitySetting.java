/*
 * Shows the settings rows and handles their clicks in one onClick that switches on the view id.
 * Orientation and quality are read from stored preferences. The quality dialog writes the picked
 * index back as a string and updates the row only when the write reports success. Clearing the
 * cache runs a CacheClearTask on a LoaderThread. handleMessage, attached to this activity's
 * handler, shows a progress dialog for message 1002 and dismisses it on 1001.
 */
package cc.drareVik.newui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cc.drareVik.R;
import cc.drareVik.newui.dialog.ConfirmDialog;
import cc.drareVik.newui.superlayer.BaseActivity;
import cc.drareVik.newui.views.SettingView;
import cc.drareVik.util.AnalyticsHelper;
import cc.drareVik.util.SettingsHelper;
import cc.lordalin.core.LoaderThread;

/** The settings tab: screen orientation, video quality, player settings, clearing the cache, feedback. */
public class ActivitySetting extends BaseActivity implements View.OnClickListener, Handler.Callback {
	static final String QUALITY_KEY = "SETTING_VIDEO_QUALITY_KEY_NAME";
	/**
	 * Index into orientationNames, loaded from the stored preference with 0 as the default.
	 */
	int orientationIndex;
	SettingView orientationItem;
	CharSequence[] orientationNames;
	private SettingView qualityItem;
	private CharSequence[] qualityNames;
	private ProgressDialog progress;
	/**
	 * Handler(this) uses this activity as its Handler.Callback. It is built with the activity on
	 * the UI thread, so messages sent from the cache task's thread are handled on that thread's
	 * looper.
	 */
	private final Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_setting);
		orientationNames = getResources().getTextArray(R.array.frame_orientations);
		qualityNames = getResources().getTextArray(R.array.frame_qualities);
		orientationIndex = SettingsHelper.getIntPref(this, "SETTING_SCREEN_ORIENTATION_KEY_NAME", 0);
		orientationItem = row(R.id.setting_orientation, R.string.frame_orientation,
				orientationNames[orientationIndex].toString());
		qualityItem = row(R.id.setting_quality, R.string.frame_quality, qualityNames[quality()].toString());
		row(R.id.setting_player, R.string.frame_player, getString(R.string.frame_player_sub));
		row(R.id.setting_cache, R.string.frame_cache, getString(R.string.frame_cache_sub));
		row(R.id.setting_feedback, R.string.frame_feedback, "").hideSubtitle();
	}

	private SettingView row(int id, int title, String value) {
		SettingView row = (SettingView) findViewById(id);
		row.setTitle(getString(title));
		row.setValueText(value);
		row.setOnClickListener(this);
		return row;
	}

	private int quality() {
		// The quality is stored as a string. A value outside 0 to qualityNames.length - 1 falls
		// back to 0: with three names, a stored "5" gives 0.
		int q = Integer.parseInt(SettingsHelper.getStringPref(this, QUALITY_KEY, "0"));
		return q >= 0 && q < qualityNames.length ? q : 0;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.setting_orientation) {
			choose(R.string.frame_orientation, orientationNames, orientationIndex, new OrientationDialogListener(this));
		} else if (id == R.id.setting_quality) {
			// which is the position picked in qualityNames, and the same index is stored so that
			// quality() reads it back next time. The row text changes only if setStringPref
			// returns true, while the dialog closes either way.
			choose(R.string.frame_quality, qualityNames, quality(), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (SettingsHelper.setStringPref(ActivitySetting.this, QUALITY_KEY, String.valueOf(which)))
						qualityItem.setValueText(qualityNames[which].toString());
					dialog.dismiss();
				}
			});
		} else if (id == R.id.setting_player) {
			startActivity(new Intent(this, ActivityPlayerSetting.class));
		} else if (id == R.id.setting_cache) {
			// The clearing runs off the UI thread, and progress comes back only as messages 1002
			// and 1001 through handler.
			new LoaderThread(new CacheClearTask(this), handler).start();
		} else if (id == R.id.setting_feedback) {
			AnalyticsHelper.initFeedback(this);
		}
	}

	private void choose(int title, CharSequence[] items, int checked, DialogInterface.OnClickListener listener) {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(title);
		dialog.setSingleChoiceItems(items, checked, listener);
		dialog.show();
	}

	/** 1002: the cache is being cleared; 1001: done. */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1002) {
			progress = ProgressDialog.show(this, null, getString(R.string.frame_clearing));
		} else if (msg.what == 1001 && progress != null) {
			progress.dismiss();
		}
		return true;
	}
}
