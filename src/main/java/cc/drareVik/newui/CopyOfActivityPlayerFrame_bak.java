/*
 * Builds one tab for each entry in ActivityPlayerSetting.sites, each showing
 * ActivityPlayerSettingDetail with the site name passed under SITE_KEY. A TextView added at index
 * 0 of frame_column sits above the column's other children and serves as the title.
 * TabTitleListener, given this activity, is notified on each tab change.
 */
package cc.drareVik.newui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import cc.drareVik.R;

/** An older copy of ActivityPlayerFrame: the tabs at once, with the shown tab's title above them. */
public class CopyOfActivityPlayerFrame_bak extends TabActivity {
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_main);
		titleView = new TextView(this);
		((ViewGroup) findViewById(R.id.frame_column)).addView(titleView, 0);
		TabHost host = (TabHost) findViewById(android.R.id.tabhost);
		for (String site : ActivityPlayerSetting.sites)
			host.addTab(host.newTabSpec(site).setIndicator(site).setContent(
					new Intent(this, ActivityPlayerSettingDetail.class).putExtra(ActivityPlayerSetting.SITE_KEY, site)));
		host.setOnTabChangedListener(new TabTitleListener(this));
	}
}
