/*
 * Configuration screen for one app widget. It reads the widget id from the launching intent, lists
 * the known sites, and lets the user pick a site and one of its channels through choice dialogs.
 * It then stores the choice in preferences keyed by that widget id and broadcasts an update. The
 * Plus* listener classes share this activity's package-private fields and write the chosen
 * indexes, names and subtitles back into them. widgetData holds the current site name, channel
 * name and color, and saveWidget stores exactly what it holds.
 */
package cc.drareVik.newui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cc.lordalin.model.ColoredText;
import cc.lordalin.model.FilterItem;
import cc.lordalin.model.FilterList;
import cc.lordalin.model.SearchDisplayMode;
import cc.lordalin.model.Site;
import cc.lordalin.site.SiteManager;
import cc.drareVik.R;
import cc.drareVik.newui.dialog.ConfirmDialog;
import cc.drareVik.newui.dialog.ToastUtils;
import cc.drareVik.newui.superlayer.BaseActivity;
import cc.drareVik.newui.views.SettingView;
import cc.drareVik.util.SettingsHelper;

public class ActivityConfigurePlus extends BaseActivity implements View.OnClickListener {

	private SettingView settingsView;
	private SettingView saveView;
	
	/**
	 * Package-private so the Plus* listeners can update subtitles, indexes and names directly.
	 */
	SettingView siteView;
    SettingView channelView;
    /**
     * loadSelectors rebuilds channelNames each time the site changes, and it is empty when the
     * site has no filter list.
     */
    CharSequence[] siteNames;
    CharSequence[] channelNames;
    
    private Site site = null;
    private FilterItem selector = null;
    ColoredText widgetData;
    
    int siteIndex = 0;  //默认的站点索引
    int channelIndex = 0; //默认的频道索引
    private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    
    @Override
	protected boolean hasNavigationBar() {
		return false;
	}

	/**
	 * Reloads the site and its channel list for siteNames[siteIndex], so callers must set
	 * siteIndex first; it also resets channelIndex to 0.
	 */
	protected void loadSelectors() {
		// 获取site数据结构
		this.site = SiteManager.getSite(this.siteNames[siteIndex].toString(), null);
		// A site without a channel filter has no channels: its widget opens the whole site.
		channelNames = new CharSequence[0];
		channelIndex = 0;
		if (this.site != null) {
			FilterList selectors = this.site.getSelectors(SearchDisplayMode.SDM_RECOMMENDED);
			if (selectors != null) {
				selector = null;
				for (int i = 0; i < selectors.size(); i++) {
					FilterItem item = (FilterItem) selectors.get(i);
					// Wrapping the title in commas matches whole entries only: a title of 频道 finds
					// ",频道,", but a title of 类 does not, since ",类," is absent.
					if (",分类,频道,栏目,视频栏目,视频分类,专辑分类,".contains("," + item.title + ",")) {
						selector = item;
						break;
					}
				}
				// When no title matches, the first filter stands in as the channel list.
				if (selector == null && selectors.size() > 0)
					selector = (FilterItem) selectors.get(0);
				if (selector != null)
					channelNames = selector.getKeysArray();
			}
		}
	}

	final void saveWidget() {
		// 保存数据结构
		// Nothing is saved or broadcast while the id is invalid.
		if (this.widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
			// Keys are the prefix plus the widget id, e.g. widget 12 gives
			// "cc.drareVik.newui.widgetscolor:12". Readers must build the same keys.
			// 按widgetId保存色块信息，包括siteName,channelName,色块颜色
			SettingsHelper.setStringPref(this, "cc.drareVik.newui.widgetssitename:" + this.widgetId,
					this.widgetData.siteName);
			SettingsHelper.setStringPref(this, "cc.drareVik.newui.widgetschannelname:" + this.widgetId,
					this.widgetData.channelName);
			SettingsHelper.setIntPref(this, "cc.drareVik.newui.widgetscolor:" + this.widgetId,
					this.widgetData.color);
			// 发送intent，通知widget来更新widget
			Intent updateIntent = new Intent(this, LordaLinAppWidgetProvider2.class);
			updateIntent.setAction(LordaLinAppWidgetProvider2.ACTION_UPDATE);
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.widgetId);
			// The same intent is both broadcast and returned as the activity result, and each
			// carries the widget id.
			this.sendBroadcast(updateIntent);
			this.setResult(RESULT_OK, updateIntent);
			exitActivity();
		}
	}
	
	@Override
    public void onClick(View view)
    {

        // Clicks on the site and channel rows open single-choice dialogs preselected at the
        // current index, and the chosen index arrives in the matching Plus*SelectListener.
        switch (view.getId())
        {
            case R.id.site:
            {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setChoiceItems(siteNames, siteIndex, new PlusSiteSelectListener(this));
                dialog.prepare();
                dialog.show();
                break;
            }
            case R.id.channel:
            {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setChoiceItems(channelNames, channelIndex, new PlusChannelSelectListener(this));
                dialog.prepare();
                dialog.show();
                break;
            }
            // The save row itself also saves, besides the create button placed inside it.
            case R.id.save:
            	saveWidget();
                break;
        }
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appwidget_configure_plus);
        Bundle extras = getIntent().getExtras();
        // An id missing from the extras falls back to INVALID_APPWIDGET_ID, which leads to
        // finish().
        if (extras != null)
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
            finish();
        //获取主程序数据结构
        siteNames = SiteManager.getSiteNames();
        if (siteNames != null && siteNames.length != 0)
        {
	        // siteIndex is still 0 here, so the first site name is the default.
	        loadSelectors(); //获取site数据结构
	        if (site == null)
	        {
	        	ToastUtils.makeStyledToast(this, "未找到站点，退出.", Toast.LENGTH_LONG).show();
	            finish();
	        }
	        else
	        {
	        	//默认颜色 2046844927
	            this.widgetData = new ColoredText(this.site.siteName, this.channelNames.length > 0 ? this.channelNames[this.channelIndex].toString() : "", 2046844927);
	            this.settingsView = (SettingView) this.findViewById(R.id.settings);
	            //界面上保存控件
	            this.saveView = (SettingView) this.findViewById(R.id.save);
	            //界面上选择站点控件
	            this.siteView = (SettingView) this.findViewById(R.id.site);
	            //界面上选择频道控件
	            this.channelView = (SettingView) this.findViewById(R.id.channel);
	            //设置站点
	            if (this.siteView != null) {
					this.siteView.setTitle("选择一个站点");
					this.siteView.setSubtitle(site.siteName);
					this.siteView.setOnClickListener(this);
				}
	            //设置频道
				if (this.channelView != null) {
					this.channelView.setTitle("选择站点频道");
					this.channelView.setSubtitle(this.widgetData.channelName);
					this.channelView.setOnClickListener(this);
				}

				if (this.saveView != null) {
					// Both buttons get the same size: 130 by 50 dp, converted to pixels.
					int width = SettingsHelper.dpToPxRounded(this, 130.0F);
					int height = SettingsHelper.dpToPxRounded(this, 50.0F);
					this.saveView.setOnClickListener(this);
					// 保存按钮
					this.saveView.setTrailingView(null);
					this.saveView.hideSubtitle();
					LinearLayout buttonRow = new LinearLayout(this);
					this.saveView.addView(buttonRow);
					Button save = new Button(this);
					buttonRow.setPadding(10, 3, 10, 3);
					buttonRow.setGravity(Gravity.CENTER);
					save.setText("创 建");
					save.setWidth(width);
					save.setHeight(height);
					buttonRow.addView(save);
					// Create saves through saveWidget; cancel calls the inherited cancelActivity.
					save.setOnClickListener(new PlusSaveListener(this));
					Button cancel = new Button(this);
					cancel.setText("取 消");
					cancel.setWidth(width);
					cancel.setHeight(height);
					buttonRow.addView(cancel);
					cancel.setOnClickListener(new PlusCancelListener(this));
				}
	        }
        }
        else
        {
        	// With no site names at all the activity shows the same message and finishes.
        	ToastUtils.makeStyledToast(this, "未找到站点，退出.", Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
