/*
 * Lists SiteManager's site names twice, in a paging grid and in a plain list, and opens a site's
 * list screen when a name is tapped. A handler drives the grid: one runnable is posted after
 * creation, and an auto-scroll runnable is scheduled 3 s after each resume and removed on each
 * pause.
 */
package cc.drareVik.newui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cc.drareVik.R;
import cc.drareVik.newui.superlayer.BaseActivity;
import cc.drareVik.newui.views.GridScrollView;
import cc.lordalin.site.SiteManager;

/** The sites tab: a grid of the sites that scrolls by itself between its pages, and the same sites as a list. */
public class ActivityNavigation extends BaseActivity {
	int pendingPage = -1;
	GridScrollView navigationView;
	final Handler handler = new Handler();
	List sites = new ArrayList();
	private final Runnable autoScroll = new NavigationAutoScrollRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_navigation);
		CharSequence[] names = SiteManager.getSiteNames();
		// With no names the empty list stays, so the grid and the list show nothing.
		if (names != null)
			sites = Arrays.asList(names);
		navigationView = (GridScrollView) findViewById(R.id.navigation_grid);
		navigationView.setItems((CharSequence[]) sites.toArray(new CharSequence[0]), null);
		navigationView.setPageChangeListener(new NavigationViewListener(this));
		ListView list = (ListView) findViewById(R.id.navigation_list);
		list.setAdapter(new ArrayAdapter(this, R.layout.frame_row, sites));
		list.setOnItemClickListener(new NavigationItemClickListener(this));
		list.setOnItemLongClickListener(new NavigationItemLongClickListener(this));
		handler.post(new NavigationScrollRunnable(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Removing the runnable on every pause means none is left pending while the screen is
		// hidden.
		handler.postDelayed(autoScroll, 3000);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(autoScroll);
		super.onPause();
	}

	final void moveToPage(GridScrollView view, int page) {
		view.moveToPage(page);
	}

	/** Opens the list screen of the site at {@code position}. */
	static void handleItemClick(ActivityNavigation nav, int position) {
		// Positions outside the list are ignored.
		if (position < 0 || position >= nav.sites.size())
			return;
		// Only the site goes into the pair; the video is null.
		ActivityResult.open(nav, ActivityResult.class, SiteManager.getSite(nav.sites.get(position).toString(), null), null);
	}
}
