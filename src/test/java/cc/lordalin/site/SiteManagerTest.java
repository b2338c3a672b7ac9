/*
 * Drives SiteManager's sites through one main-looper Handler and checks what they post back: page
 * listings with filters and paging, playable-address resolution, errors past the last page, and
 * the favourites and history sites that read the app database. The handler copies each Message
 * into the messages list. await() idles the Robolectric main looper until a message of the wanted
 * kind is there. So a test clears the list, starts a call on the site, then awaits the kinds that
 * call posts. setUp puts the Robolectric application into AppConfig and starts StandInServer
 * before every test.
 */
package cc.lordalin.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import cc.drareVik.model.VideoDatabase;
import cc.drareVik.newui.ads.AppDataPath;
import cc.lordalin.core.AppConfig;
import cc.lordalin.model.ErrorInfo;
import cc.lordalin.model.FilterItem;
import cc.lordalin.model.PageResult;
import cc.lordalin.model.SearchDisplayMode;
import cc.lordalin.model.Site;
import cc.lordalin.model.VideoItem;
import cc.lordalin.parser.VideoUrlParser;

@RunWith(RobolectricTestRunner.class)
public class SiteManagerTest {
	/**
	 * Copies of every message the handler has taken. await() removes each one it returns, and
	 * tests clear the list before each call so an older message of the same kind cannot match.
	 */
	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Message.obtain(msg) copies the message because the looper recycles the original once
			// handleMessage returns, which would reset its what and obj.
			messages.add(Message.obtain(msg));
		}
	};

	@Before
	public void setUp() throws Exception {
		// A static field, so it is set again before each test to that test's Robolectric
		// application.
		AppConfig.appContext = RuntimeEnvironment.getApplication();
		standin.StandInServer.start();
	}

	/** Runs the main looper until a message of kind what arrives; returns it. */
	private Message await(int what) throws InterruptedException {
		// Polls for up to 60 s. Each round runs the tasks queued on the paused main looper, which
		// delivers pending messages to handleMessage, then scans the list. The 20 ms sleep gives
		// background loaders time to post. The first match in arrival order is taken and removed,
		// so a second await for the same kind finds the next one; removing inside the for-each is
		// only allowed because the method returns at once.
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Message m : messages)
				if (m.what == what) {
					messages.remove(m);
					return m;
				}
			Thread.sleep(20);
		}
		// On timeout the error lists what did arrive, which shows, for example, a 1008 error
		// sitting where a page was awaited.
		throw new AssertionError("no message " + what + " in " + messages);
	}

	/**
	 * Loads one page and returns the PageResult carried by message 1001, after also taking 1002
	 * and 1003. Each await takes its own kind wherever it sits in the list, so all three must
	 * arrive but their relative order is not checked.
	 */
	private PageResult page(Site site, int pageNo) throws InterruptedException {
		messages.clear();
		site.loadPage(pageNo);
		await(1002);
		PageResult page = (PageResult) await(1001).obj;
		await(1003);
		return page;
	}

	@Test
	public void scriptSiteListsPagesFiltersAndResolvesAddresses() throws Exception {
		// The exact order of getSiteNames is checked; later tests open sites by these names.
		assertEquals(Arrays.asList("VideoHub", "音悦台", "我的收藏", "播放历史"), Arrays.asList(SiteManager.getSiteNames()));
		Site site = SiteManager.getSite("VideoHub", handler);
		FilterItem category = (FilterItem) site.getSelectors(SearchDisplayMode.SDM_RECOMMENDED).get(0);
		assertEquals("分类", category.title);
		// Picks the third choice of the first recommended-mode selector before loading, so both
		// page loads below run under that choice.
		category.setSelectedIndex(2);
		PageResult first = page(site, 1);
		assertEquals(10, first.getCount());
		assertEquals(3, first.getTotalPage());
		assertEquals("VideoHub", first.sourceName);
		VideoItem v = (VideoItem) page(site, 2).get(0);
		assertEquals("http://www.videohub.example/v/anime201", v.url);

		messages.clear();
		// Resolution posts 1006 and then 1007, whose VideoItem carries vurl in the form
		// [$$address$$].
		site.getVurl(v, 1, null);
		await(1006);
		assertEquals("[$$http://cdn.videohub.example/media/anime201_q1.mp4$$]", ((VideoItem) await(1007).obj).vurl);

		messages.clear();
		// Page 4 lies past the three pages reported, so the site answers with 1008 carrying an
		// ErrorInfo (code 121, message naming page=4) and still sends 1003, here with a null obj.
		site.loadPage(4);
		ErrorInfo err = (ErrorInfo) await(1008).obj;
		assertEquals(121, err.errorCode);
		assertTrue(err.message, err.message.contains("page=4"));
		assertEquals(null, await(1003).obj);
	}

	@Test
	public void yinyuetaiListsPagesAndTheParserResolvesItsVideos() throws Exception {
		Site site = SiteManager.getSite("音悦台", handler);
		// With keywords set, every listed title begins with the keyword and a space.
		site.curFilterSelectors.keywords = "abc";
		PageResult page = page(site, 2);
		assertEquals(10, page.getCount());
		assertEquals(2, page.getTotalPage());
		VideoItem v = (VideoItem) page.get(0);
		assertTrue(v.title, v.title.startsWith("abc "));

		messages.clear();
		site.getVurl(v, 0, null);
		// The id is the last path segment of the item address, e.g. .../video/1234 gives 1234, and
		// the expected flv address is built from it.
		String id = v.url.substring(v.url.lastIndexOf('/') + 1);
		assertEquals("[$$http://hcflv.yinyuetai.com/uploads/videos/common/" + id + ".flv$$]", ((VideoItem) await(1007).obj).vurl);

		messages.clear();
		// Page 3 lies past the two pages reported, so an error message comes instead of a page.
		site.loadPage(3);
		assertEquals("视频列表读取发生错误", ((ErrorInfo) await(1008).obj).message);
	}

	/** Search results on other hosts: the script gives no address, so each goes through its parser to its host and plays. */
	@Test
	public void otherHostsResolveThroughTheirParsers() throws Exception {
		Site site = SiteManager.getSiteCached("VideoHub", handler, false); // a new one: the searches keep to this test
		site.curFilterSelectors.keywords = "xyz";
		PageResult page = page(site, 1);
		// hosts[i] is the host of result i+1, and asked[i] is a host its parser must contact while
		// resolving it; the two arrays pair up by index.
		String[] hosts = { "www.bilibili.tv", "v.youku.com", "www.tudou.com", "video.sina.com.cn", "www.letv.com", "www.56.com", "v.6.cn",
				"play.v.qq.com", "v.pptv.com" };
		String[] asked = { "www.flvcd.com", "f.youku.com", "v2.tudou.com", "v.iask.com", "app.letv.com", "vxml.56.com",
				"secure.bilibili.tv", "vv.video.qq.com", "client-play.pplive.cn" };
		for (int i = 0; i < hosts.length; i++) {
			VideoItem v = (VideoItem) page.get(i + 1);
			assertEquals(hosts[i], new java.net.URL(v.url).getHost());
			// LAST records the hosts asked during one resolve, so it is emptied before each.
			standin.VideoHostsStandIn.LAST.clear();
			messages.clear();
			site.getVurl(v, 0, null);
			String vurl = ((VideoItem) await(1007).obj).vurl;
			for (long end = System.currentTimeMillis() + 60000; site.mIsInGetVurl && System.currentTimeMillis() < end;)
				Thread.sleep(20); // the load clears its flag just after its message; a getVurl before that is dropped
			if (i == 1) // youku's segments keep their length
				assertTrue(vurl, vurl.endsWith("$$]t:6"));
			assertTrue(v.url + " " + standin.VideoHostsStandIn.LAST, standin.VideoHostsStandIn.LAST.containsKey(asked[i]));
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(vurl.substring(3, vurl.indexOf("$$]"))).openConnection();
			assertEquals(vurl, 200, c.getResponseCode());
			assertTrue(vurl, c.getContentLength() >= 40000);
		}
	}

	/** Ordinary forms: flashvars (here the page address itself) that begin with file=, a qq address with a parameter after vid. */
	@Test
	public void parsersReadTheOrdinaryForms() throws Exception {
		// The file= value is percent-decoded, and that becomes the first embed address.
		assertEquals("http://v.6.cn/watch/abc/",
				VideoUrlParser.parseEmbedUrls("http://www.bilibili.tv/play?file=http%3A%2F%2Fv.6.cn%2Fwatch%2Fabc%2F", null)[0]);
		// The return value is not checked; the assertion only looks at the request sent to
		// vv.video.qq.com, where the vid value must stop at the &.
		VideoUrlParser.parseVideoUrl("http://play.v.qq.com/play?vid=abc&ptag=1", 0, null);
		String asked = standin.VideoHostsStandIn.LAST.get("vv.video.qq.com");
		assertTrue(asked, asked.startsWith("/geturl?vid=abc&otype=xml"));
	}

	@Test
	public void favouritesAndHistoryPageThroughTheDatabase() throws Exception {
		// External storage is marked mounted before VideoDatabase.open(), which the test asserts
		// succeeds.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		VideoDatabase vdb = new VideoDatabase();
		assertTrue(vdb.open());
		vdb.execute("delete from t_favorite"); // the database file is shared by the run's earlier tests
		vdb.execute("delete from t_history");
		vdb.close();
		// Rows go in through SQLiteDatabase at the same file path, so each row's addtime can be
		// set directly.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(AppDataPath.getDataPath() + "/data/lordalin.db", null);
		// 61 rows give 60 on the first page and 1 on the second, as asserted below.
		for (int i = 1; i <= 61; i++) {
			VideoItem v = new VideoItem();
			v.url = "http://www.yinyuetai.com/video/" + (1000 + i);
			v.title = "A&B <" + i + ">";
			v.isAlbum = i == 61;
			ContentValues row = new ContentValues();
			row.put("url", v.url);
			row.put("val", v.toXMLString());
			// The time's last part is (10 + i/10) followed by i%10, e.g. i=7 gives 107 and i=61
			// gives 161. So addtime strings rise with i and row 61 is the newest.
			row.put("addtime", "2026-01-01 00:00:" + (10 + i / 10) + i % 10);
			db.insert("t_favorite", null, row);
		}
		db.close();

		Site favorites = SiteManager.getSite("我的收藏", handler);
		PageResult first = page(favorites, 1);
		assertEquals(60, first.getCount());
		assertEquals(2, first.getTotalPage());
		// Newest first is row 61: its title keeps & and < > through the toXMLString round trip,
		// and its isAlbum flag survives.
		VideoItem newest = (VideoItem) first.get(0);
		assertEquals("A&B <61>", newest.title);
		assertTrue(newest.isAlbum);
		// The second page holds only the oldest row, 1001.
		assertEquals("http://www.yinyuetai.com/video/1001", ((VideoItem) page(favorites, 2).get(0)).url);

		messages.clear();
		// History was emptied above, so its first page yields the 1008 error instead of a page.
		SiteManager.getSite("播放历史", handler).loadPage(1);
		assertEquals("没有获取到视频，可能站点失效", ((ErrorInfo) await(1008).obj).message);
	}
}
