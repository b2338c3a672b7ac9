/*
 * Shows one tab per name in ActivityPlayerSetting.sites, each hosting that site's settings screen.
 * The tabs aren't added in onCreate: a LoaderThread runs DelayedFrameTask with PlayerFrameHandler,
 * and loadFrame adds the tabs when called.
 */
package cc.drareVik.newui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TextView;

import cc.drareVik.R;
import cc.lordalin.core.LoaderThread;

/** The player settings of each supported site as tabs, built 1.2 s after the screen starts. */
public class ActivityPlayerFrame extends TabActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_main);
		new LoaderThread(new DelayedFrameTask(this), new PlayerFrameHandler(this)).start();
	}

	final void loadFrame() {
		TabHost host = (TabHost) findViewById(android.R.id.tabhost);
		// Each site name is both the tab tag and the extra that ActivityPlayerSettingDetail reads
		// to choose its settings.
		for (String site : ActivityPlayerSetting.sites) {
			TextView indicator = (TextView) getLayoutInflater().inflate(R.layout.frame_tab, null);
			indicator.setText(site);
			host.addTab(host.newTabSpec(site).setIndicator(indicator).setContent(
					new Intent(this, ActivityPlayerSettingDetail.class).putExtra(ActivityPlayerSetting.SITE_KEY, site)));
		}
	}
}
