/*
 * Hosts the four main screens as tabs and runs the start-up work. It publishes the application
 * context through AppConfig, starts an update check, and records the start on a background thread.
 * handleMessage shows the update dialog with updateDescription as its text, and openUpdateUrl
 * opens the stored address. Tab changes go through refreshTab, which slides the content before
 * showPage marks the selected tab.
 */
package cc.drareVik.newui;

import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.List;

import cc.drareVik.R;
import cc.drareVik.model.AdPointService;
import cc.drareVik.newui.dialog.ConfirmDialog;
import cc.drareVik.util.SettingsHelper;
import cc.lordalin.core.AppConfig;
import cc.lordalin.core.LoaderThread;

/** The launcher: four tabs (sites, search, favourites, settings) and the start-up checks. */
public class ActivityFrame extends TabActivity implements Handler.Callback {
	static final String UPDATE_URL_KEY = "UPDATE_URL_KEY_NAME";
	static final String RECORD_URL = "http://www.appserver.example/r.aspx?a=start";
	private static final Class<?>[] tabs = { ActivityNavigation.class, ActivitySearch.class, ActivityFavorites.class,
			ActivitySetting.class };

	String packageNames;
	String updateDescription;
	List plugins;
	final Handler handler = new Handler(this);
	View contentView;
	boolean animating;
	int y;
	private int page;
	private TabHost host;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, before any tab activity or service below is created.
		AppConfig.appContext = getApplicationContext();
		setContentView(R.layout.frame_main);
		host = (TabHost) findViewById(android.R.id.tabhost);
		String[] labels = getResources().getStringArray(R.array.frame_tabs);
		// The label array needs at least as many entries as tabs, and each label also serves as
		// its tab spec's tag.
		for (int i = 0; i < tabs.length; i++) {
			TextView indicator = (TextView) getLayoutInflater().inflate(R.layout.frame_tab, null);
			indicator.setText(labels[i]);
			host.addTab(host.newTabSpec(labels[i]).setIndicator(indicator).setContent(new Intent(this, tabs[i])));
		}
		contentView = host.getTabContentView();
		// Tab 0 is marked shown before the listener is attached, so the first tab doesn't animate.
		showPage(0);
		host.setOnTabChangedListener(new TabChangeListener(this));
		AdPointService updates = new AdPointService();
		updates.setListener(new FrameUpdateCallback(this));
		updates.checkUpdate();
		new LoaderThread(new FrameRecordTask(this, RECORD_URL), null).start();
	}

	/** Slides the newly chosen tab's content in from the side it lies on; the page shows when the slide ends. */
	final void refreshTab() {
		int next = host.getCurrentTab();
		// There is no slide while one is running, when the tab hasn't changed, or before the
		// content is laid out (height 0); in those cases the page is just marked shown.
		if (animating || next == page || contentView.getHeight() == 0) {
			showPage(next);
			return;
		}
		animating = true;
		// The slide starts a quarter of the content height away, below for a tab further right and
		// above for one further left. With a height of 800, moving from tab 1 to tab 3 starts at
		// +200, and the reverse starts at -200.
		int yOff = (next > page ? 1 : -1) * contentView.getHeight() / 4;
		Animation slide = new TranslateAnimation(0, 0, yOff, 0);
		slide.setDuration(250);
		slide.setAnimationListener(new FrameAnimationListener(this, yOff, next, null));
		contentView.startAnimation(slide);
	}

	/** Marks tab {@code p} as the one shown. */
	final void showPage(int p) {
		page = p;
		for (int i = 0; i < host.getTabWidget().getTabCount(); i++)
			host.getTabWidget().getChildTabViewAt(i).setSelected(i == p);
	}

	static void setViewVisible(ActivityFrame frame, View view, boolean visible) {
		if (view != null)
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** The user accepted the update: open its download address. False when there is none to open. */
	static boolean openUpdateUrl(ActivityFrame frame, String packageNames, List plugins) {
		String url = SettingsHelper.getStringPref(frame, UPDATE_URL_KEY, null);
		// Returns false without starting anything when no url is stored or the plugin list is null
		// or empty, and also when no app can open the url.
		if (url == null || plugins == null || plugins.isEmpty())
			return false;
		try {
			frame.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/** Nothing to install: go on with the start, asking which ad-free items the user holds. */
	static void onNoUpdate(ActivityFrame frame) {
		AdPointService credit = new AdPointService();
		credit.setListener(new FrameSearchCallback(frame));
		credit.queryCreditAsync(ActivityResult.userId(frame));
	}

	static void saveUpdateUrl(ActivityFrame frame, String url) {
		// The preference is written only when the url differs from the stored one.
		if (!url.equals(SettingsHelper.getStringPref(frame, UPDATE_URL_KEY, null)))
			SettingsHelper.setStringPref(frame, UPDATE_URL_KEY, url);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only message 23 does anything, yet every message is reported as handled.
		if (msg.what == 23) {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitle(R.string.global_title);
			dialog.setMessage(updateDescription);
			dialog.setPositiveButton(R.string.frame_update, new FrameUpdateClickListener(this));
			dialog.setNegativeButton(R.string.button_no, null);
			dialog.show();
		}
		return true;
	}
}
