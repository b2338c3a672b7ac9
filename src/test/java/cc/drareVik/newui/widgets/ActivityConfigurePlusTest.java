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
import org.robolectric.shadows.ShadowDialog;

import cc.drareVik.R;
import cc.drareVik.newui.dialog.ConfirmDialog;
import cc.drareVik.util.SettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class ActivityConfigurePlusTest {
	private static ListView pickerOf(ActivityConfigurePlus screen, int row) {
		screen.findViewById(row).performClick();
		ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return (ListView) dialog.findViewById(R.id.dlg_list);
	}

	private static void pick(ListView list, int pos) {
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void picksSiteAndChannelThenSavesThemUnderTheWidgetId() {
		AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		int id = shadowOf(manager).createWidget(LordaLinAppWidgetProvider2.class, R.layout.appwidget_block);
		ActivityConfigurePlus screen = Robolectric.buildActivity(ActivityConfigurePlus.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
		assertEquals(screen.siteNames[0].toString(), screen.widgetData.siteName);

		ListView sites = pickerOf(screen, R.id.site);
		assertEquals(screen.siteNames.length, sites.getAdapter().getCount());
		pick(sites, 1);
		assertEquals(screen.siteNames[1].toString(), screen.widgetData.siteName);
		assertEquals(screen.channelNames[0].toString(), screen.widgetData.channelName);

		ListView channels = pickerOf(screen, R.id.channel);
		assertEquals(screen.channelNames.length, channels.getAdapter().getCount());
		pick(channels, 1);
		assertEquals(screen.channelNames[1].toString(), screen.widgetData.channelName);

		screen.findViewById(R.id.save).performClick();
		assertEquals(screen.channelNames[1].toString(),
				SettingsHelper.getStringPref(screen, "cc.drareVik.newui.widgetschannelname:" + id, null));
		assertEquals(screen.siteNames[1].toString(),
				SettingsHelper.getStringPref(screen, "cc.drareVik.newui.widgetssitename:" + id, null));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}
}
