/*
 * Checks BaseActivity through an empty subclass. About three seconds after setup, a dialog offers
 * to install the player, and its negative button closes it; a screen paused and stopped before
 * then shows no new dialog. A stored orientation preference of 2 gives a requested orientation of
 * 0, and cancelActivity sets RESULT_CANCELED and finishes.
 */
package cc.drareVik.newui.superlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cc.drareVik.R;
import cc.drareVik.util.SettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
	public static class Screen extends BaseActivity {
	}

	@Test
	public void offersTheBundledPlayerLaterUnlessTheScreenStopped() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		assertNull(ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertEquals(screen.getString(R.string.install_player),
				((TextView) offer.findViewById(R.id.dlg_message)).getText().toString());
		offer.findViewById(R.id.dlg_negative).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(offer.isShowing());

		// This screen is stopped before its delay runs out, so after three seconds the latest
		// dialog must still be the first offer.
		ActivityController<Screen> stopped = Robolectric.buildActivity(Screen.class).setup();
		stopped.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertSame(offer, ShadowDialog.getLatestDialog());
	}

	@Test
	public void appliesTheChosenOrientationAndCancelReturnsCanceled() {
		// An activity that is built but not created is enough of a Context to write the preference
		// before the screen that reads it is set up.
		Screen probe = Robolectric.buildActivity(Screen.class).get();
		SettingsHelper.setIntPref(probe, "SETTING_SCREEN_ORIENTATION_KEY_NAME", 2);
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		// Preference value 2 must give orientation 0, which is
		// ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
		assertEquals(0, screen.getRequestedOrientation());
		screen.cancelActivity();
		assertEquals(Screen.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}
}
