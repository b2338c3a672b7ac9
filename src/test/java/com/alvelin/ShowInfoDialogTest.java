/*
 * Opens the app-info dialog in a plain activity, with no layout and no screenshot list, and checks
 * that a long app name wraps onto more than one line yet stays inside its parent's bounds.
 */
package com.alvelin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app-info dialog laid out with the host's fonts, which wrap text as a device does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowInfoDialogTest {
	@Test
	public void headerShowsTheWholeAppName() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShowInfoDialog dialog = new ShowInfoDialog(48, "Premium3", null, activity, null, "Premium app 3", "An app", null,
				"http://cfg.adserver.example/apk/Premium3.apk", false);
		dialog.show();
		// Idles the main looper so the dialog is measured and laid out before the line count is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> found = new ArrayList<View>();
		// The first view whose text contains the app name is taken as the name label.
		dialog.getWindow().getDecorView().findViewsWithText(found, "Premium app 3", View.FIND_VIEWS_WITH_TEXT);
		TextView name = (TextView) found.get(0);
		assertTrue(name.getLineCount() > 1); // it wraps beside the two buttons
		assertTrue(name.getTop() >= 0 && name.getBottom() <= ((View) name.getParent()).getHeight());
	}
}
