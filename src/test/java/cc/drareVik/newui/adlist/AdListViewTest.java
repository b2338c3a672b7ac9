/*
 * Checks a list screen built on AdListView, run under Robolectric with StandInServer serving the
 * pages. The activity sets itself as the view's listener and asks its site for page 1, and each
 * PageResult that reaches onVideoList is appended with addPage. The test then checks row counts, a
 * row's title and image, the click and long-click callbacks, and paging through the "More…" row
 * until that row hides. Last, it checks that a fourth load shows a toast. Results arrive on other
 * threads, so await idles the main looper while it waits for each stage.
 */
package cc.drareVik.newui.adlist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cc.drareVik.R;
import cc.drareVik.newui.superlayer.SiteHandlerActivity;
import cc.drareVik.newui.views.WebImageView;
import cc.lordalin.model.ErrorInfo;
import cc.lordalin.model.PageResult;
import cc.lordalin.model.Site;
import cc.lordalin.model.VideoItem;
import cc.lordalin.site.SiteManager;

@RunWith(RobolectricTestRunner.class)
public class AdListViewTest {
	/** A list screen as the result screens build one: site messages fill the list, "more" loads on. */
	public static class ListScreen extends SiteHandlerActivity implements AdListener2 {
		AdListView list;
		Object clicked;

		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			list = new AdListView(this);
			list.adListener = this;
			setContentView(list);
			// Both site and source get the same site object. It is built with this activity's
			// siteHandler, so the pages it loads are expected to come back through onVideoList.
			list.site = list.source = SiteManager.getSite("VideoHub", siteHandler);
			// Only page 1 is asked for here; each later page comes from onAdClick, which asks for
			// view.page + 1.
			list.site.loadPage(1);
		}

		@Override
		protected void onVideoList(PageResult result) {
			list.addPage(result);
		}

		public void onItemClick(Site site, VideoItem video) {
			clicked = site.siteName + ":" + video.url;
		}

		public void onAdClick(AdListView view) {
			view.site.loadPage(view.page + 1);
		}

		/**
		 * Records the index the view reports, so the test can check that a header row does not
		 * shift it: position 3 with one header must still give index 2.
		 */
		public boolean onItemLongClick(AdListView view, VideoItem video, View itemView, int index) {
			clicked = index + ":" + video.url;
			return true;
		}
	}

	/**
	 * Polls every 20 ms for up to 60 seconds and idles the main looper each round so posted
	 * results get delivered; the final assert fails the test if the deadline passed first.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 60000; !done.call() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	@Test
	public void showsPagesOfVideosWithImagesAndLoadsTheNextThroughMore() throws Exception {
		standin.StandInServer.start();
		final ListScreen screen = Robolectric.buildActivity(ListScreen.class).setup().get();
		final AdListView list = screen.list;
		await(() -> list.page == 1);
		ListView lv = list.listView;
		// A page holds ten videos, but the ListView adapter reports 11 rows, the extra one being
		// the More row at position 10.
		assertEquals(10, list.items.getCount());
		assertEquals(11, lv.getAdapter().getCount());
		VideoItem third = (VideoItem) list.ads.get(2);
		View row = lv.getAdapter().getView(2, null, lv);
		assertEquals(third.title, ((TextView) row.findViewById(R.id.ad_title)).getText().toString());
		final WebImageView image = (WebImageView) row.findViewById(R.id.ad_image);
		assertEquals(third.img, image.imageUrl);
		// The image loads on its own; the placeholder is replaced by a BitmapDrawable only once
		// the download lands.
		await(() -> image.getDrawable() instanceof BitmapDrawable);

		// Clicking position 2, the third video, reports the site name and the video url joined by
		// a colon.
		lv.performItemClick(row, 2, 2);
		assertEquals("VideoHub:" + third.url, screen.clicked);

		View more = lv.getAdapter().getView(10, null, lv);
		assertEquals("More…", ((TextView) more).getText().toString());
		more.performClick();
		await(() -> list.page == 2);
		// After two pages both items and list.adapter count 20. Unlike the ListView's adapter,
		// list.adapter has no row for More.
		assertEquals(20, list.items.getCount());
		assertEquals(20, list.adapter.getCount());

		// with a header row, a long tap still names the video under the finger
		lv.addHeaderView(new TextView(screen));
		// With one header added, position 3 maps back to video index 2, which is the same third
		// video.
		lv.getOnItemLongClickListener().onItemLongClick(lv, row, 3, 3);
		assertEquals("2:" + third.url, screen.clicked);

		more.performClick();
		await(() -> list.page == 3);
		// After the third page the More row is hidden.
		assertEquals(View.GONE, more.getVisibility());
		// Asking for a fourth page yields a toast whose text contains page=4 and adds no videos,
		// so the count stays at 30.
		list.site.loadPage(4);
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("page=4"));
		assertEquals(30, list.items.getCount());
	}
}
