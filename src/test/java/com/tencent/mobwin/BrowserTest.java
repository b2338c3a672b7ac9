/*
 * Builds MobinWINBrowserActivity from intents under Robolectric and inspects its fields. A plain
 * URL extra loads one page into webView, with a toolbar back button. EFFECTIVE_TYPE "_ALBUM" with
 * a URL list leaves webView null and instead builds a flipper holding one page per URL, with a
 * close button on the root layout and a dot indicator. A leftward swipe advances the flipper.
 * openInBrowser must start a chooser that wraps the given URL.
 */
package com.tencent.mobwin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

	@Test
	public void singlePageLoadsUrlWithToolbar() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobinWINBrowserActivity.class).putExtra("URL", "http://ad.example/land");
		MobinWINBrowserActivity a = Robolectric.buildActivity(MobinWINBrowserActivity.class, intent).setup().get();
		assertEquals("http://ad.example/land", shadowOf(a.webView).getLastLoadedUrl());
		assertNotNull(a.backButton.getDrawable());
		a.webView.getWebViewClient().onPageFinished(a.webView, "http://ad.example/land");
		// With only the first page finished, back stays disabled.
		assertFalse(a.backButton.isEnabled());
		a.findViewById(android.R.id.content).getRootView(); // laid out without errors
		assertFalse(a.isFinishing());
	}

	@Test
	public void albumFlipsOnSwipeAndShowsCloseButton() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobinWINBrowserActivity.class)
				.putExtra("EFFECTIVE_TYPE", "_ALBUM").putStringArrayListExtra("URL", new ArrayList<String>(Arrays.asList("http://p/1", "http://p/2", "http://p/3")));
		MobinWINBrowserActivity a = Robolectric.buildActivity(MobinWINBrowserActivity.class, intent).setup().get();
		assertNull(a.webView);
		// There is one flipper child per URL; each child wraps a SwipeWebView as its first child.
		assertEquals(3, a.albumFlipper.getChildCount());
		SwipeWebView page = (SwipeWebView) ((android.view.ViewGroup) a.albumFlipper.getChildAt(0)).getChildAt(0);
		page.setClickable(true); // a real WebView is clickable; the test double is not
		int shown = a.albumFlipper.getDisplayedChild();
		long t = SystemClock.uptimeMillis();
		// A swipe from x 300 to 150 (150 px left, 10 px down, over 200 ms) must move to the next
		// page.
		page.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		page.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 150, 110, 0));
		// Running the posted work applies the flip before the index and displayed child are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, a.currentIndex);
		// The displayed child moves by one, wrapping modulo the three pages.
		assertEquals((shown + 1) % 3, a.albumFlipper.getDisplayedChild());
		assertSame(a.rootLayout, a.closeButton.getParent());
	}

	/**
	 * Native graphics mode makes the indicator bitmap hold real drawn pixels that getPixel can
	 * read.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void albumIndicatorShowsEachPageAndTellsTheCurrentOneApart() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobinWINBrowserActivity.class)
				.putExtra("EFFECTIVE_TYPE", "_ALBUM").putStringArrayListExtra("URL", new ArrayList<String>(Arrays.asList("http://p/1", "http://p/2", "http://p/3")));
		MobinWINBrowserActivity a = Robolectric.buildActivity(MobinWINBrowserActivity.class, intent).setup().get();
		Bitmap dots = ((BitmapDrawable) a.albumIndicator.getDrawable()).getBitmap();
		int[] dot = new int[3];
		for (int i = 0; i < 3; i++) {
			// Samples the centre of each third of the bitmap at half height; for a width of 60
			// that gives x = 10, 30 and 50.
			dot[i] = dots.getPixel(dots.getWidth() * (2 * i + 1) / 6, dots.getHeight() / 2);
			assertTrue(Integer.toHexString(dot[i]), Color.alpha(dot[i]) == 255 && dot[i] != Color.WHITE); // shows on the white page
		}
		// Page 0, the current page, has its own colour, while the other two dots share one.
		assertNotEquals(dot[1], dot[0]);
		assertEquals(dot[1], dot[2]);
	}

	@Test
	public void openInBrowserOffersChooserWithoutStockBrowser() {
		// The activity is built but not set up; openInBrowser only needs it as the context to
		// start from.
		MobinWINBrowserActivity a = Robolectric.buildActivity(MobinWINBrowserActivity.class).get();
		MobinWINBrowserActivity.openInBrowser("http://x/app.apk", a);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, started.getAction());
		// The chooser's wrapped intent carries the URL as its data.
		assertEquals("http://x/app.apk", ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
	}
}
