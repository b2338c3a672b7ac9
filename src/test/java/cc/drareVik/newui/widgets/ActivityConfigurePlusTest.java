/*
 * Checks the widget configuration screen. A widget is created through the shadow AppWidgetManager,
 * and its id is passed in the intent. pickerOf taps a row and returns the list of the
 * ConfirmDialog it opens, and pick taps an entry and checks that the dialog closed. Picking a
 * channel and then a site with no channels clears the channel. Saving then writes both preferences
 * keyed by widget id, sets RESULT_OK and finishes.
 */
package cc.drareVik.newui.widgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cc.drareVik.R;
import cc.drareVik.newui.dialog.ConfirmDialog;
import cc.drareVik.util.SettingsHelper;
import cc.lordalin.site.SiteManager;

@RunWith(RobolectricTestRunner.class)
public class ActivityConfigurePlusTest {
	static ListView pickerOf(Activity screen, int row) {
		screen.findViewById(row).performClick();
		ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return (ListView) dialog.findViewById(R.id.dlg_list);
	}

	static void pick(ListView list, int pos) {
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		shadowOf(Looper.getMainLooper()).idle();
		// A pick must dismiss the dialog it was made in.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A channel picked on a site, then a site without channels: the channel list and the choice are that site's, and the whole site is saved. */
	@Test
	public void siteWithoutChannelsSavesTheWholeSite() {
		AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		// The id comes from the shadow manager, so the screen finds a registered widget for the
		// extra.
		int id = shadowOf(manager).createWidget(LordaLinAppWidgetProvider2.class, R.layout.appwidget_block);
		ActivityConfigurePlus screen = Robolectric.buildActivity(ActivityConfigurePlus.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
		// The screen opens on the default site before anything is picked.
		assertEquals("VideoHub", screen.widgetData.siteName);
		pick(pickerOf(screen, R.id.channel), 2);
		// Row 2 of that site's channel list becomes widgetData.channelName.
		assertEquals("动画", screen.widgetData.channelName);

		pick(pickerOf(screen, R.id.site), 1);
		assertEquals("音悦台", screen.widgetData.siteName);
		// Switching to a site without channels resets the channel to the empty string and leaves
		// its picker empty.
		assertEquals("", screen.widgetData.channelName);
		assertEquals(0, pickerOf(screen, R.id.channel).getAdapter().getCount());
		// With no row to tap, the empty picker is dismissed by hand.
		ShadowDialog.getLatestDialog().dismiss();

		screen.findViewById(R.id.save).performClick();
		// Each value is stored under a fixed prefix, then the field name, then ":" and the widget
		// id.
		assertEquals("音悦台", SettingsHelper.getStringPref(screen, "cc.drareVik.newui.widgetssitename:" + id, null));
		assertEquals("", SettingsHelper.getStringPref(screen, "cc.drareVik.newui.widgetschannelname:" + id, null));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	/** Sites listed before any screen ran (its own sandbox here) hold only the built-ins, led by 音悦台 without channels: the screen opens on it, with no channel. */
	@Test
	@Config(instrumentedPackages = "cc.lordalin.site")
	public void firstSiteWithoutChannelsOpens() {
		// Precondition: the first listed site is the one without channels.
		assertEquals("音悦台", SiteManager.getSiteNames()[0]);
		int id = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).createWidget(LordaLinAppWidgetProvider2.class, R.layout.appwidget_block);
		ActivityConfigurePlus screen = Robolectric.buildActivity(ActivityConfigurePlus.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
		assertEquals("音悦台", screen.widgetData.siteName);
		// Opening on a site with no channels must leave the channel empty, not take one from
		// another site.
		assertEquals("", screen.widgetData.channelName);
	}
}
