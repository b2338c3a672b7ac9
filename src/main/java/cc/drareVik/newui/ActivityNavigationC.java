/*
 * Builds its layout in code: a "my channels" list on top takes a third of the height, and below it
 * an expandable list has one group per site, with that site's channels as children. A tapped
 * channel reaches addItem through NavigationItemListener and is added once to chosen, which backs
 * the upper list.
 */
package cc.drareVik.newui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cc.drareVik.R;
import cc.drareVik.newui.adlist.AdItem;
import cc.drareVik.newui.superlayer.BaseActivity;
import cc.drareVik.newui.views.datamodel.AdapterData;
import cc.drareVik.newui.views.datamodel.AdapterDataList;
import cc.drareVik.newui.views.datamodel.CustomExpandableAdapter;
import cc.lordalin.model.FilterItem;
import cc.lordalin.model.FilterList;
import cc.lordalin.model.SearchDisplayMode;
import cc.lordalin.model.Site;
import cc.lordalin.site.SiteManager;

/** The sites with their channels as an expandable list; a tapped channel is added to "my channels" above it. */
public class ActivityNavigationC extends BaseActivity {
	final List<String> chosen = new ArrayList<String>();
	private ArrayAdapter<String> chosenAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout column = new LinearLayout(this);
		column.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(R.string.frame_my_channels);
		column.addView(title);
		ListView mine = new ListView(this);
		// The adapter is backed by chosen itself, so additions show once notifyDataSetChanged is
		// called.
		chosenAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, chosen);
		mine.setAdapter(chosenAdapter);
		column.addView(mine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		AdapterDataList groups = new AdapterDataList();
		List<AdapterDataList> channels = new ArrayList<AdapterDataList>();
		CharSequence[] names = SiteManager.getSiteNames();
		// Null names give no groups. groups and channels grow in step, so group i and child list i
		// are the same site.
		for (int i = 0; names != null && i < names.length; i++) {
			groups.add(new AdapterData(names[i].toString(), "", "", -1, -1));
			AdapterDataList rows = new AdapterDataList();
			Site site = SiteManager.getSiteCached(names[i].toString(), null, false);
			// Channels are the keys of the first filter in recommended mode. A site that isn't
			// found, or has no filters, still gets an empty child list, which keeps the two lists
			// aligned.
			FilterList filters = site == null ? null : site.getSelectors(SearchDisplayMode.SDM_RECOMMENDED);
			if (filters != null && filters.size() > 0)
				for (CharSequence channel : ((FilterItem) filters.get(0)).getKeysArray())
					rows.add(new AdapterData(channel.toString(), names[i].toString(), "", -1, -1));
			channels.add(rows);
		}
		CustomExpandableAdapter adapter = new CustomExpandableAdapter(this, groups, channels);
		adapter.setOnAdapterItemListener(new NavigationItemListener(this));
		ExpandableListView list = new ExpandableListView(this);
		list.setAdapter(adapter);
		column.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2));
		setContentView(column);
	}

	static void addItem(ActivityNavigationC nav, AdItem item) {
		// The entry joins the item's desc and title, and duplicates are checked on this text, so
		// the same pair is listed once.
		String entry = item.desc + " · " + item.title;
		if (!nav.chosen.contains(entry)) {
			nav.chosen.add(entry);
			nav.chosenAdapter.notifyDataSetChanged();
		}
	}
}
