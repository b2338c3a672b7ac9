/*
 * Configures one home screen widget. onCreate reads the widget id from the launching intent, loads
 * the site names and the first site's channels, and wires the site and channel SettingView rows to
 * choice dialogs. loadSelectors picks the channel list of the site at siteIndex. saveWidget stores
 * site, channel and color under keys ending in the widget id, broadcasts an update with that id,
 * returns RESULT_OK and exits. Without a valid id, a loadable site or any channel, the screen
 * finishes at once.
 */
package cc.drareVik.newui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cc.drareVik.R;
import cc.drareVik.newui.dialog.ConfirmDialog;
import cc.drareVik.newui.dialog.ToastUtils;
import cc.drareVik.newui.superlayer.BaseActivity;
import cc.drareVik.newui.views.SettingView;
import cc.drareVik.util.SettingsHelper;
import cc.lordalin.model.ColoredText;
import cc.lordalin.model.FilterItem;
import cc.lordalin.model.FilterList;
import cc.lordalin.model.SearchDisplayMode;
import cc.lordalin.model.Site;
import cc.lordalin.site.SiteManager;

/** The plain widget configuration screen: pick a site and a channel, save them under the widget id. */
public class ActivityConfigure extends BaseActivity implements View.OnClickListener {
	SettingView siteView;
	SettingView channelView;
	CharSequence[] siteNames;
	CharSequence[] channelNames;
	/**
	 * The site, channel and color to save. saveWidget reads it, so it has to be set, as onCreate
	 * does, before any save.
	 */
	ColoredText widgetData;
	int siteIndex = 0;
	int channelIndex = 0;
	private Site site;
	private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	@Override
	protected boolean hasNavigationBar() {
		return false;
	}

	/** Loads the site at siteIndex and takes its channel names from its channel-like filter, else its first. */
	void loadSelectors() {
		site = SiteManager.getSite(siteNames[siteIndex].toString(), null);
		FilterList selectors = site == null ? null : site.getSelectors(SearchDisplayMode.SDM_RECOMMENDED);
		FilterItem selector = null;
		// Takes the first filter whose title is one of the channel-like titles in the list. The
		// commas on both sides make only whole titles match.
		for (int i = 0; selectors != null && i < selectors.size() && selector == null; i++)
			if (",分类,频道,栏目,视频栏目,视频分类,专辑分类,".contains("," + ((FilterItem) selectors.get(i)).title + ","))
				selector = (FilterItem) selectors.get(i);
		// Without a channel-like filter, the site's first filter serves as its channel list.
		if (selector == null && selectors != null && selectors.size() > 0)
			selector = (FilterItem) selectors.get(0);
		// Gives an empty array, not null, when the site has no filters, and resets channelIndex to
		// 0 for the new list.
		channelNames = selector != null ? selector.getKeysArray() : new CharSequence[0];
		channelIndex = 0;
	}

	final void saveWidget() {
		// Without a valid widget id nothing is saved and the screen stays open.
		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
			return;
		// Example: for widget 7 the site name goes under cc.drareVik.newui.widgetssitename:7.
		SettingsHelper.setStringPref(this, "cc.drareVik.newui.widgetssitename:" + widgetId, widgetData.siteName);
		SettingsHelper.setStringPref(this, "cc.drareVik.newui.widgetschannelname:" + widgetId, widgetData.channelName);
		SettingsHelper.setIntPref(this, "cc.drareVik.newui.widgetscolor:" + widgetId, widgetData.color);
		// An explicit broadcast to the provider class, carrying the update action and the widget
		// id.
		Intent updateIntent = new Intent(this, LordaLinAppWidgetProvider.class);
		updateIntent.setAction(LordaLinAppWidgetProvider2.ACTION_UPDATE);
		updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		sendBroadcast(updateIntent);
		// The widget host treats RESULT_OK as a finished setup and keeps the widget.
		setResult(RESULT_OK, updateIntent);
		exitActivity();
	}

	@Override
	public void onClick(View view) {
		ConfirmDialog dialog = new ConfirmDialog(this);
		// Both rows share this listener, and any view other than siteView opens the channel
		// choice.
		if (view == siteView)
			dialog.setChoiceItems(siteNames, siteIndex, new SiteSelectListener(this));
		else
			dialog.setChoiceItems(channelNames, channelIndex, new ChannelSelectListener(this));
		// prepare runs here, and show then skips it because nothing changes in between.
		dialog.prepare();
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appwidget_configure);
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		// Finishing without setResult leaves RESULT_CANCELED, so the host does not keep the
		// widget.
		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}
		siteNames = SiteManager.getSiteNames();
		if (siteNames != null && siteNames.length > 0)
			loadSelectors();
		// Either no site could be loaded or it has no channels, so there is nothing to choose and
		// the screen ends.
		if (site == null || channelNames == null || channelNames.length == 0) {
			ToastUtils.makeStyledToast(this, getString(R.string.frame_no_site), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// Starts with the channel at channelIndex, 0 after loadSelectors, and a fixed default
		// color.
		widgetData = new ColoredText(site.siteName, channelNames[channelIndex].toString(), 2046844927);
		siteView = (SettingView) findViewById(R.id.site);
		siteView.setTitle("选择一个站点");
		siteView.setSubtitle(site.siteName);
		siteView.setOnClickListener(this);
		channelView = (SettingView) findViewById(R.id.channel);
		channelView.setTitle("选择站点频道");
		channelView.setSubtitle(widgetData.channelName);
		channelView.setOnClickListener(this);
		findViewById(R.id.widget_save).setOnClickListener(new ConfigureSaveListener(this));
		findViewById(R.id.widget_cancel).setOnClickListener(new ConfigureButtonListener(this));
	}
}
