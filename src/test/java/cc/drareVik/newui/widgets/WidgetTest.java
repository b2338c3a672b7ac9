package cc.drareVik.newui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.drareVik.R;
import cc.drareVik.newui.FrameTest;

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
		shadowOf(Looper.getMainLooper()).idle();
		View widget = shadowOf(manager).getViewFor(id);
		assertEquals(screen.widgetData.siteName, ((TextView) widget.findViewById(R.id.widget_site)).getText().toString());
		assertEquals(screen.widgetData.channelName, ((TextView) widget.findViewById(R.id.widget_channel)).getText().toString());
		assertEquals(2046844927, ((ColorDrawable) widget.findViewById(R.id.widget_block).getBackground()).getColor());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	/** Started without a widget id, the screen closes at once. */
	@Test
	public void noWidgetIdCloses() {
		assertTrue(Robolectric.buildActivity(ActivityConfigure.class).setup().get().isFinishing());
	}
}
