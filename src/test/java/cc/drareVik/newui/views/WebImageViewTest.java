/*
 * Checks how WebImageView loads and caches images, and how CustomAdapter reuses rows. A served
 * image must replace the placeholder after download, then appear at once for a new view with the
 * same url. An unreachable url keeps the placeholder, and clearCache drops the cached image. A
 * file written into the disk cache under the MD5 of its url must decode with native graphics.
 * Adapter rows must show or hide the image slot, and rows of another layout must be inflated anew.
 */
package cc.drareVik.newui.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.alvelin.encryption.MD5;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cc.drareVik.R;
import cc.drareVik.newui.views.datamodel.AdapterData;
import cc.drareVik.newui.views.datamodel.AdapterDataList;
import cc.drareVik.newui.views.datamodel.CustomAdapter;

@RunWith(RobolectricTestRunner.class)
public class WebImageViewTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Each call makes a new view that shows thumb_placeholder until a bitmap for url is ready.
	 */
	private WebImageView load(String url) {
		WebImageView view = new WebImageView(ctx, null);
		view.loadImage(url, R.drawable.thumb_placeholder);
		return view;
	}

	/**
	 * Runs about two seconds of real time, idling the main looper every 20 ms so a finished
	 * download reaches the view.
	 */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void showsAServedImageThenAgainFromTheCacheUntilItIsCleared() throws Exception {
		standin.StandInServer.start();
		WebImageView.init(ctx);
		String url = "http://cdn.videohub.example/cached1.png";
		WebImageView first = load(url);
		// The url is not cached yet, so straight after the call the view still shows the
		// placeholder.
		assertFalse(first.getDrawable() instanceof BitmapDrawable);
		for (long end = System.currentTimeMillis() + 60000; !(first.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end;)
			settle();
		assertTrue(first.getDrawable() instanceof BitmapDrawable);
		// A new view for the same url has a bitmap at once, with no waiting, so the cached copy is
		// used during loadImage.
		assertTrue(load(url).getDrawable() instanceof BitmapDrawable);

		// Port 1 on the local host is not expected to answer, so this load fails and the
		// placeholder stays.
		WebImageView missing = load("http://127.0.0.1:1/none.png");
		settle();
		assertFalse(missing.getDrawable() instanceof BitmapDrawable);

		WebImageView.clearCache(ctx);
		// After clearCache the same url starts from the placeholder again.
		assertFalse(load(url).getDrawable() instanceof BitmapDrawable);
	}

	/** A thumbnail in the disk cache is decoded as on a device (the host's native graphics) and shown. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cachedImageIsDecoded() throws Exception {
		WebImageView.init(ctx);
		String url = "http://cdn.videohub.example/decoded.png";
		// Writes an 8 by 8 PNG at webimage/<MD5 of url> under the cache dir, where the cache
		// looks, so no server is needed.
		FileOutputStream out = new FileOutputStream(new File(ctx.getCacheDir(), "webimage/" + MD5.MD5Encode(url)));
		out.write(standin.StandInServer.png(8, 8, 0xff3366cc));
		out.close();
		// In NATIVE graphics mode decoding is real, so the drawable must hold a non-null bitmap.
		assertNotNull(((BitmapDrawable) load(url).getDrawable()).getBitmap());
	}

	@Test
	public void adapterRowsWithoutOrWithHiddenImagesAreRefilled() {
		AdapterDataList items = new AdapterDataList();
		items.add(new AdapterData("one", "", "", -1, -1));
		items.add(new AdapterData("two", "", "http://cdn.videohub.example/two.png", -1, -1));
		ListView parent = new ListView(ctx);
		CustomAdapter adapter = new CustomAdapter(ctx, items);
		// Ids for title, description and image are bound; item one has no image url and item two
		// has one.
		adapter.setLayoutAndIds(R.layout.ad_list_item, new int[] { R.id.ad_title, R.id.ad_desc, R.id.ad_image }, 0);
		View row = adapter.getView(0, null, parent);
		// A row for an item with no image url hides the image view; reusing that row for item two
		// must show it again and refill the title.
		assertEquals(View.GONE, row.findViewById(R.id.ad_image).getVisibility());
		row = adapter.getView(1, row, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ad_image).getVisibility());
		assertEquals("two", ((TextView) row.findViewById(R.id.ad_title)).getText().toString());

		CustomAdapter textOnly = new CustomAdapter(ctx, items);
		// Ids of 0 leave description and image unbound, and a reused row must still get the new
		// title.
		textOnly.setLayoutAndIds(R.layout.ad_list_item, new int[] { R.id.ad_title, 0, 0 }, 0);
		row = textOnly.getView(0, null, parent);
		row = textOnly.getView(1, row, parent);
		assertEquals("two", ((TextView) row.findViewById(R.id.ad_title)).getText().toString());
	}

	/** A row of the default layout is not reused for an item of its own layout, nor the other way round. */
	@Test
	public void rowsOfAnotherLayoutAreInflatedAnew() {
		AdapterDataList items = new AdapterDataList();
		items.add(new AdapterData("one", "", "", -1, -1));
		// Item two names its own layout, book_item; item one uses the default layout.
		items.add(new AdapterData("two", "", "", R.layout.book_item, -1));
		ListView parent = new ListView(ctx);
		CustomAdapter adapter = new CustomAdapter(ctx, items);
		adapter.setLayoutAndIds(R.layout.ad_list_item, new int[] { R.id.ad_title, R.id.ad_desc, R.id.ad_image }, 0);
		// The default-layout row passed as convertView for item two must give a book_item row,
		// which has item_cover. Passing that row back for item one must give a default row again.
		View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
		assertNotNull(row.findViewById(R.id.item_cover));
		row = adapter.getView(0, row, parent);
		assertEquals("one", ((TextView) row.findViewById(R.id.ad_title)).getText().toString());
	}
}
