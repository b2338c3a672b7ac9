/*
 * Draws home-screen widgets from preferences keyed by widget id, both on the system's update and
 * on an ACTION_UPDATE broadcast that names a single widget. Both paths go through draw, which
 * reads the saved site name, channel and colour, builds the views, attaches a tap intent, and then
 * pushes the views to the manager.
 */
package cc.drareVik.newui.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import cc.drareVik.R;
import cc.drareVik.newui.ActivityResult;
import cc.drareVik.util.SettingsHelper;
import cc.lordalin.core.AppConfig;
import cc.lordalin.model.SiteVideoPair;
import cc.lordalin.site.SiteManager;

/** The home-screen widget: a coloured block with the site and channel saved under its id; a tap opens that site's list on that channel. */
public class LordaLinAppWidgetProvider2 extends AppWidgetProvider {
	public static final String ACTION_UPDATE = "cc.drareVik.newui.widgets.ACTION_UPDATE";

	@Override
	public void onReceive(Context ctx, Intent intent) {
		if (ACTION_UPDATE.equals(intent.getAction())) {
			// A broadcast without a widget id extra yields INVALID_APPWIDGET_ID and draws nothing.
			int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			if (id != AppWidgetManager.INVALID_APPWIDGET_ID)
				draw(ctx, AppWidgetManager.getInstance(ctx), id);
		} else {
			// Other actions, including the system's update broadcast, go to the base class, which
			// dispatches them to onUpdate.
			super.onReceive(ctx, intent);
		}
	}

	@Override
	public void onUpdate(Context ctx, AppWidgetManager manager, int[] ids) {
		for (int id : ids)
			draw(ctx, manager, id);
	}

	static void draw(Context ctx, AppWidgetManager manager, int id) {
		AppConfig.appContext = ctx.getApplicationContext(); // before SiteManager, in a process that the home screen starts
		RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.appwidget_block);
		String site = SettingsHelper.getStringPref(ctx, "cc.drareVik.newui.widgetssitename:" + id, null);
		if (site != null)
			views.setTextViewText(R.id.widget_site, site);
		// The channel defaults to "", so an unsaved channel clears the text view; the site text is
		// only replaced when a site was saved.
		String channel = SettingsHelper.getStringPref(ctx, "cc.drareVik.newui.widgetschannelname:" + id, "");
		views.setTextViewText(R.id.widget_channel, channel);
		views.setInt(R.id.widget_block, "setBackgroundColor",
				SettingsHelper.getIntPref(ctx, "cc.drareVik.newui.widgetscolor:" + id, 2046844927));
		// With no saved site, a tap launches the app's launcher activity; with a site, it opens
		// ActivityResult with the channel and a SiteVideoPair for the cached site.
		Intent open = site == null ? ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName())
				: new Intent(ctx, ActivityResult.class).putExtra(ActivityResult.CHANNEL_KEY, channel).putExtra(
						SiteVideoPair.seralizableKey, new SiteVideoPair(SiteManager.getSiteCached(site, null, false), null));
		// getLaunchIntentForPackage can return null, and then the block gets no click handler.
		if (open != null)
			views.setOnClickPendingIntent(R.id.widget_block, PendingIntent.getActivity(ctx, id, open, PendingIntent.FLAG_UPDATE_CURRENT));
		manager.updateAppWidget(id, views);
	}
}
