/*
 * Builds the remaining screens with Robolectric and checks their text or behaviour. texts() walks
 * a view tree depth-first and joins the text of every TextView, one per line. screen() builds an
 * Activity and returns all of its text.
 */
package cc.drareVik.newui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
	static String texts(View v) {
		String s = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	static String screen(Class<? extends Activity> c) {
		return texts(Robolectric.buildActivity(c).setup().get().getWindow().getDecorView());
	}

	/** The player frame builds its site tabs only 1.2 s after it starts. */
	@Test
	public void playerFrameBuildsTabsLater() throws Exception {
		ActivityPlayerFrame frame = Robolectric.buildActivity(ActivityPlayerFrame.class).setup().get();
		// A last scheduled time beyond uptimeMillis means a task is queued for the future; the 60
		// s wall-clock bound stops a missing post from hanging the test.
		for (long end = System.currentTimeMillis() + 60000; shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis()
				<= android.os.SystemClock.uptimeMillis() && System.currentTimeMillis() < end;)
			Thread.sleep(20); // until the frame's thread has posted its delayed message
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!texts(frame.getWindow().getDecorView()).contains("土豆"));
		// Moves the looper clock on by 1300 ms, past the 1.2 s delay, so the delayed tab build
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		assertTrue(texts(frame.getWindow().getDecorView()).contains("土豆"));
	}

	/** A tapped channel of the expandable site list is added to "my channels"; the test screen shows its button. */
	@Test
	public void otherScreensShowTheirContent() {
		assertTrue(screen(ActivityTest2.class).contains("Test"));
		ActivityNavigationC nav = Robolectric.buildActivity(ActivityNavigationC.class).setup().get();
		// Reaches the list by position, as the third child of the content root, so a change to
		// that layout shifts it.
		ExpandableListView sites = (ExpandableListView) ((ViewGroup) ((ViewGroup) nav.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
		sites.expandGroup(0);
		// Builds the view of child 1 in group 0 straight from the adapter instead of from a
		// laid-out row.
		View channel = sites.getExpandableListAdapter().getChildView(0, 1, false, null, sites);
		channel.performClick();
		// The row text up to the first double space is taken as the channel's name, and that name
		// must appear in chosen.
		assertTrue(nav.chosen.toString().contains(((TextView) channel).getText().toString().split("  ")[0]));
	}
}
