/*
 * Robolectric tests for the home-screen widget. Each test creates a widget through the shadow
 * AppWidgetManager, opens a configure activity with that widget id, drives its picker and save
 * button, and idles the main looper before reading the widget's views. The helpers are used in a
 * fixed order: configure returns the widget id, tap clicks the widget and builds the
 * ActivityResult from the intent it started, and firstTitle waits for that screen's list to fill.
 * One test skips the configure screens entirely: it writes the per-id site and channel preferences
 * itself and sends an update broadcast.
 */
package cc.drareVik.newui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cc.drareVik.R;
import cc.drareVik.newui.ActivityResult;
import cc.drareVik.newui.adlist.AdListView;
import cc.lordalin.model.VideoItem;
import cc.drareVik.newui.FrameTest;
import cc.drareVik.util.SettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	/** Saving on the configure screen draws the site and channel on the widget, in the saved colour. */
	@Test
	public void configuredWidgetShowsSiteAndChannel() {
		AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		int id = shadowOf(manager).createWidget(LordaLinAppWidgetProvider2.class, R.layout.appwidget_block);
		ActivityConfigure screen = Robolectric.buildActivity(ActivityConfigure.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
		FrameTest.assertShown(screen.findViewById(R.id.site), screen.findViewById(R.id.channel), screen.findViewById(R.id.widget_save));
		screen.findViewById(R.id.widget_save).performClick();
		// Runs whatever the save click posted to the main thread, so the widget views and the
		// finish are in place before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		View widget = shadowOf(manager).getViewFor(id);
		assertEquals(screen.widgetData.siteName, ((TextView) widget.findViewById(R.id.widget_site)).getText().toString());
		assertEquals(screen.widgetData.channelName, ((TextView) widget.findViewById(R.id.widget_channel)).getText().toString());
		// The background must be a ColorDrawable for this cast to work. Its colour is compared as
		// the packed ARGB int that getColor returns.
		assertEquals(2046844927, ((ColorDrawable) widget.findViewById(R.id.widget_block).getBackground()).getColor());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	/** Started without a widget id, the screen closes at once. */
	@Test
	public void noWidgetIdCloses() {
		// There is no EXTRA_APPWIDGET_ID extra here, so the screen has to be finishing by the time
		// setup returns.
		assertTrue(Robolectric.buildActivity(ActivityConfigure.class).setup().get().isFinishing());
	}

	/** A widget of each kind, configured on its own screen: a tap on each opens its own site's list on its own channel. */
	@Test
	public void tapOpensTheSavedSiteOnItsChannel() throws Exception {
		standin.StandInServer.start();
		// Each configure call creates its own widget id, so the two taps below open separate
		// screens. Position 2 is picked in the channel row here, and position 1 in the site row on
		// the next line.
		int anime = configure(ActivityConfigurePlus.class, LordaLinAppWidgetProvider2.class, R.id.save, R.id.channel, 2);
		int yinyuetai = configure(ActivityConfigure.class, LordaLinAppWidgetProvider.class, R.id.widget_save, R.id.site, 1);
		assertEquals("anime 101", firstTitle(tap(anime)));
		assertEquals("MV 100011", firstTitle(tap(yinyuetai)));
	}

	/** In a process that the home screen starts (its own sandbox here), a VideoHub/电影 widget opens VideoHub on 电影 before any screen ran. */
	@Test
	@Config(instrumentedPackages = "cc.drareVik.newui.widgets")
	public void widgetFirstInItsProcessOpensItsSite() throws Exception {
		standin.StandInServer.start();
		Context ctx = RuntimeEnvironment.getApplication();
		int id = shadowOf(AppWidgetManager.getInstance(ctx)).createWidget(LordaLinAppWidgetProvider.class, R.layout.appwidget_block);
		// The keys are a fixed prefix followed by the widget id. For example, id 3 is stored under
		// "cc.drareVik.newui.widgetssitename:3".
		SettingsHelper.setStringPref(ctx, "cc.drareVik.newui.widgetssitename:" + id, "VideoHub");
		SettingsHelper.setStringPref(ctx, "cc.drareVik.newui.widgetschannelname:" + id, "电影");
		// The broadcast targets the provider class with a one-element id array, so only this
		// widget is updated before it is tapped.
		ctx.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(ctx, LordaLinAppWidgetProvider.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("movie 101", firstTitle(tap(id)));
	}

	/**
	 * Builds one configured widget and returns its id. The configure screen is started with the
	 * widget id extra, and the ActivityConfigurePlusTest helpers choose entry pos in the picker
	 * under the given row view. The save view is then clicked and the looper idled.
	 */
	private static int configure(Class<? extends Activity> screen, Class<? extends AppWidgetProvider> provider, int save, int row, int pos) {
		int id = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).createWidget(provider, R.layout.appwidget_block);
		Activity a = Robolectric.buildActivity(screen, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
		ActivityConfigurePlusTest.pick(ActivityConfigurePlusTest.pickerOf(a, row), pos);
		a.findViewById(save).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return id;
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so every tap needs its own call before
	 * the next tap. Otherwise the intents would be read in the wrong order.
	 */
	private static ActivityResult tap(int id) {
		shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(id).findViewById(R.id.widget_block).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(ActivityResult.class, next).setup().get();
	}

	private static String firstTitle(ActivityResult result) throws InterruptedException {
		AdListView list = (AdListView) ((ViewGroup) result.findViewById(R.id.list_frame)).getChildAt(0);
		// Polls for up to 60 s, idling the main looper every 20 ms until the list has items. If
		// time runs out with the list still empty, get(0) throws.
		for (long end = System.currentTimeMillis() + 60000; list.items.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
		return ((VideoItem) list.items.get(0)).title;
	}
}
