package cc.drareVik.newui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import cc.drareVik.R;
import cc.drareVik.model.AdPointService;
import cc.drareVik.newui.adlist.AdListView;
import cc.drareVik.newui.adlist.AdListener2;
import cc.drareVik.newui.superlayer.SideMenuActivity;
import cc.drareVik.newui.views.ButtonClickListener;
import cc.drareVik.util.SettingsHelper;
import cc.lordalin.model.FilterItem;
import cc.lordalin.model.FilterList;
import cc.lordalin.model.PageResult;
import cc.lordalin.model.SearchDisplayMode;
import cc.lordalin.model.Site;
import cc.lordalin.model.SiteVideoPair;
import cc.lordalin.model.VideoItem;
import cc.lordalin.site.SiteManager;

/** Browses one site: channel buttons, filters in the side menu, refresh, and a paged list. */
public class ActivityResult extends SideMenuActivity implements AdListener2 {
	/** The channel to open the site's list on, as a tap on its button selects it (the home-screen widget's). */
	public static final String CHANNEL_KEY = "ChannelKey";
	private Site site;
	private FilterItem channels;
	private AdListView list;
	private View content;
	private FilterList filters;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_result);
		SiteVideoPair pair = pair(this);
		site = SiteManager.getSite(pair != null && pair.site != null ? pair.site.siteName
				: SiteManager.getSiteNames()[0].toString(), siteHandler);
		setTitle(site.siteName);
		filters = site.getSelectors(SearchDisplayMode.SDM_RECOMMENDED);
		channels = channels(filters);
		ViewGroup bar = (ViewGroup) findViewById(R.id.button_bar);
		ResultButtonListener buttons = new ResultButtonListener(this);
		for (int i = 0; channels != null && i < channels.getCount(); i++)
			addButton(bar, channels.getKeysArray()[i], buttons);
		select(channels, getIntent().getStringExtra(CHANNEL_KEY));
		show(this, R.id.refresh_button).setOnClickListener(new ResultRefreshClickListener(this));
		show(this, R.id.menu_button).setOnClickListener(v -> toggleMenu());
		show(this, R.id.site_search_button).setOnClickListener(v -> open(this, ActivitySiteSearch.class, site, null));
		list = newList(this, site, this);
		content = findViewById(R.id.result_content);
		View overlay = findViewById(R.id.menu_overlay);
		overlay.setOnClickListener(v -> toggleMenu());
		initSideMenu(content, (ViewGroup) findViewById(R.id.filter_menu), overlay);
		Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		in.setAnimationListener(new ResultAnimationEndListener(this));
		content.startAnimation(in);
		AdPointService service = new AdPointService();
		service.setListener(new ListLoadCallback(this));
		service.queryCreditAsync(userId(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		site.bindNotifyHandler(siteHandler);
	}

	/** Reloads the list from its first page. */
	void refresh() {
		list.clear();
		loadList(list);
	}

	void loadList(AdListView view) {
		view.source.loadPage(view.page + 1);
	}

	static void selectChannel(ActivityResult a, String channel) {
		select(a.channels, channel);
		a.onFilterChanged();
	}

	/** The site's channel group among its filters, or null. */
	static FilterItem channels(FilterList filters) {
		for (int i = 0; filters != null && i < filters.size(); i++)
			if (",分类,频道,栏目,视频栏目,视频分类,专辑分类,".contains("," + ((FilterItem) filters.get(i)).title + ","))
				return (FilterItem) filters.get(i);
		return null;
	}

	/** Selects the channel of that name; a site without it (or without channels) keeps its selection. */
	static void select(FilterItem channels, String channel) {
		for (int i = 0; channels != null && i < channels.getCount(); i++)
			if (channels.getKeysArray()[i].toString().equals(channel))
				channels.setSelectedIndex(i);
	}

	/** The entry animation has ended: fill the side menu with the filters, which loads the first page. */
	static void fillMenu(ActivityResult a) {
		a.showFilters(a.filters);
	}

	@Override
	protected void onFilterChanged() {
		super.onFilterChanged();
		refresh();
	}

	@Override
	protected void onVideoList(PageResult page) {
		if (page != null)
			list.addPage(page);
	}

	@Override
	protected void onVideoItem(VideoItem video) {
		open(this, ActivityDetail.class, site, video);
	}

	@Override
	public void onBackPressed() {
		Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
		out.setAnimationListener(new FinishAnimationListener(this));
		content.startAnimation(out);
	}

	public void onItemClick(Site site, VideoItem video) {
		if (video == null)
			return;
		if (video.isAlbum)
			open(this, ActivityResultAlbum.class, site, video);
		else
			site.getVurl(video, quality(this), null);
	}

	public void onAdClick(AdListView view) {
		loadList(view);
	}

	public boolean onItemLongClick(AdListView view, VideoItem video, View v, int index) {
		return false;
	}

	static SiteVideoPair pair(Activity a) {
		return (SiteVideoPair) a.getIntent().getSerializableExtra(SiteVideoPair.seralizableKey);
	}

	static void open(Activity from, Class<?> screen, Site site, VideoItem video) {
		from.startActivity(new Intent(from, screen).putExtra(SiteVideoPair.seralizableKey, new SiteVideoPair(site, video)));
	}

	static int quality(Context c) {
		return Integer.parseInt(SettingsHelper.getStringPref(c, ActivitySetting.QUALITY_KEY, "0"));
	}

	static String userId(Context c) {
		return Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** A site object of its own in the given mode; keywords are the search words, or an album's url for its videos. */
	static Site source(String name, Handler h, SearchDisplayMode mode, String keywords) {
		Site s = SiteManager.getSiteCached(name, h, false);
		s.getSelectors(mode).keywords = keywords;
		return s;
	}

	/** The name of the site that gave the video (a favourite keeps its own), else the screen's site. */
	static String siteOf(VideoItem v, Site s) {
		return v.siteName.length() > 0 ? v.siteName : s.siteName;
	}

	static View show(Activity a, int id) {
		View v = a.findViewById(id);
		v.setVisibility(View.VISIBLE);
		return v;
	}

	static Button addButton(ViewGroup bar, CharSequence text, final ButtonClickListener l) {
		Button b = new Button(bar.getContext());
		b.setText(text.toString());
		b.setOnClickListener(v -> l.onButtonClick((Button) v));
		bar.addView(b);
		return b;
	}

	/** A paged list of the site's videos, put into the screen's list frame. */
	static AdListView newList(Activity a, Site site, AdListener2 l) {
		AdListView view = new AdListView(a);
		view.site = view.source = site;
		view.adListener = l;
		((ViewGroup) a.findViewById(R.id.list_frame)).addView(view);
		return view;
	}
}
