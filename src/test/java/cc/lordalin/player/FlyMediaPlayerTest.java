/*
 * Robolectric tests for FlyMediaPlayer, its comment overlay FlyMessageView, and VideoLoader
 * segment downloads. setUp starts StandInServer, marks external storage as mounted, and makes
 * ShadowMediaPlayer report the same media info for every source. The launch overloads turn a video
 * id and segment count into a VideoInfo with per-segment urls and a comment url under HOST. They
 * create the activity, call surfaceCreated, then start, resume and show it. waitFor keeps the main
 * looper moving while loaders and the comment poster work on their own threads. Most tests end
 * with pause, stop and destroy so the player's threads are wound down.
 */
package cc.lordalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import cc.drareVik.R;
import cc.drareVik.newui.ActivityDetail;
import cc.lordalin.core.AppConfig;
import cc.lordalin.model.PageResult;
import cc.lordalin.model.Site;
import cc.lordalin.model.SiteVideoPair;
import cc.lordalin.model.VideoItem;
import cc.lordalin.site.SiteManager;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class FlyMediaPlayerTest {
	private static final String HOST = "http://www.bilibili.us";

	@Before
	public void setUp() throws Exception {
		standin.StandInServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every data source reports a duration of 2000 ms and a preparation delay of 10 ms. This
		// matches the 2000 ms per segment that launch assumes.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 10));
	}

	/** Runs the main looper on while the loaders and the poster work on their own threads. */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		// The limit is 60 s. Each round sleeps 20 ms and advances the main looper clock by 100 ms,
		// so timed callbacks posted there fire during the wait.
		long end = System.currentTimeMillis() + 60000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private static ActivityController<FlyMediaPlayer> launch(String id, String vid, int segments) {
		// The default total duration is 2000 ms per segment, so two segments give 4000.
		return launch(id, vid, segments, 2000L * segments);
	}

	private static ActivityController<FlyMediaPlayer> launch(String id, String vid, int segments, long duration) {
		VideoInfo info = new VideoInfo();
		info.id = id;
		info.originalId = vid;
		info.commentUrl = HOST + "/dm/" + vid + ".xml";
		info.duration = duration;
		info.videoFileUrls = new String[segments];
		for (int i = 0; i < segments; i++)
			info.videoFileUrls[i] = HOST + "/f/" + vid + "/" + i + ".flv";
		return launch(new Intent(RuntimeEnvironment.getApplication(), FlyMediaPlayer.class).putExtra("BiliBiliVideo", info));
	}

	private static ActivityController<FlyMediaPlayer> launch(Intent intent) {
		ActivityController<FlyMediaPlayer> controller = Robolectric.buildActivity(FlyMediaPlayer.class, intent).create();
		// The surface callback is invoked directly, between create and start, with the activity's
		// own holder.
		controller.get().surfaceCreated(controller.get().surfaceHolder);
		return controller.start().resume().visible();
	}

	/**
	 * This is a linear scan that returns null when nothing matches, so find(...) != null also
	 * works as a waitFor condition.
	 */
	private static Danmaku find(FlyMessageView view, String text) {
		for (Object o : view.messages)
			if (((Danmaku) o).text.equals(text))
				return (Danmaku) o;
		return null;
	}

	@Test
	public void playsSegmentsBackToBackWithCommentsAndPostsOne() throws Exception {
		ActivityController<FlyMediaPlayer> controller = launch("play", "av1001", 2);
		FlyMediaPlayer player = controller.get();
		waitFor(() -> player.messageView.isReady() && player.mediaPlayer.isPlaying());
		assertEquals("顶部 & 红色", find(player.messageView, "顶部 & 红色").text);
		// Three comments are loaded from av1001's comment file.
		assertEquals(3, player.messageView.messages.size());

		// The controls: unchecking pool 0 takes bit 1 off the mask; the button pauses and resumes.
		player.toggleController();
		assertTrue(player.controller.isShowing());
		((CheckBox) player.controller.findViewById(R.id.player_ctrl_pool0)).setChecked(false);
		assertEquals(6, player.messageView.getDisplayMask());
		((CheckBox) player.controller.findViewById(R.id.player_ctrl_pool0)).setChecked(true);
		TextView play = (TextView) player.controller.findViewById(R.id.player_ctrl_play);
		play.performClick();
		assertFalse(player.mediaPlayer.isPlaying());
		// The play control shows this text while paused.
		assertEquals("播放", play.getText().toString());
		play.performClick();
		assertTrue(player.mediaPlayer.isPlaying());
		// A screen-off broadcast has to pause playback. The next click on play resumes it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(player.mediaPlayer.isPlaying());
		play.performClick();

		player.controller.input.setText("新的弹幕");
		player.controller.findViewById(R.id.player_ctrl_send).performClick();
		// Sending clears the input at once, before the comment shows up.
		assertEquals("", player.controller.input.getText().toString());
		waitFor(() -> find(player.messageView, "新的弹幕") != null);
		Danmaku posted = find(player.messageView, "新的弹幕");
		assertTrue(posted.fixed);
		// The posted comment gets a height only once it is drawn, so a 400x300 bitmap is drawn
		// into first.
		player.messageView.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
		assertTrue("drawn", posted.height > 0);
		// Reads the whole XML back from the server, since the "\\A" delimiter makes the entire
		// stream one token, to confirm the post reached it.
		String xml = new Scanner(new URL(HOST + "/dm/av1001.xml").openStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(xml, xml.contains(">新的弹幕</d>"));

		// The duration of segment 1 is only known once that segment has been prepared, so the test
		// waits for it. 2000 is the value the media info provider reports.
		waitFor(() -> player.segmentDurations[1] == 2000);
		assertEquals(2000, player.segmentDurations[0]);
		assertEquals(41000L, new File(((VideoLoader) player.segments.get(1)).getDatPath()).length());
		controller.pause().stop().destroy();
	}

	/** A bilibili video of the site's list, played from the detail screen, shows its own comments and takes a posted one. */
	@Test
	public void bilibiliVideoFromTheDetailScreenShowsItsComments() throws Exception {
		// appContext is set before SiteManager is used.
		AppConfig.appContext = RuntimeEnvironment.getApplication();
		Site site = SiteManager.getSiteCached("VideoHub", null, false);
		VideoItem video = (VideoItem) ((PageResult) site.getCurrentPage()).get(1);
		site.getVurl(video, 0, null);
		// getVurl finishes off the main thread, and mIsInGetVurl clears when it is done.
		waitFor(() -> !site.mIsInGetVurl);
		ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, new Intent(RuntimeEnvironment.getApplication(),
				ActivityDetail.class).putExtra(SiteVideoPair.seralizableKey, new SiteVideoPair(site, video))).setup().get();
		detail.findViewById(R.id.play_button).performClick();
		for (int i = 0; i < 2; i++) { // "play", then the last player: the built-in one
			ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_list);
			// On the first pass this clicks position 0. On the second it clicks count - 1, the
			// last entry; for a three-entry list that is position 2.
			list.performItemClick(null, i * (list.getCount() - 1), 0);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent play = shadowOf(detail).getNextStartedActivity();
		VideoInfo info = (VideoInfo) play.getSerializableExtra("BiliBiliVideo");
		// The comment url is built from the video's originalId.
		assertEquals(HOST + "/dm/" + info.originalId + ".xml", info.commentUrl);
		ActivityController<FlyMediaPlayer> controller = Robolectric.buildActivity(FlyMediaPlayer.class, play).create();
		FlyMediaPlayer player = controller.get();
		player.surfaceCreated(player.surfaceHolder);
		controller.start().resume().visible();
		waitFor(() -> player.messageView.isReady() && player.mediaPlayer.isPlaying());
		assertTrue(find(player.messageView, info.originalId + " 第一条弹幕") != null);
		player.toggleController();
		player.controller.input.setText("再来一条");
		player.controller.findViewById(R.id.player_ctrl_send).performClick();
		waitFor(() -> find(player.messageView, "再来一条") != null);
		String xml = new Scanner(new URL(info.commentUrl).openStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(xml, xml.contains(">再来一条</d>"));
		controller.pause().stop().destroy();
	}

	/** Segments of unknown length (pptv's) play from segment 0, fetched first, on to the next; a seek back into a loaded part plays. */
	@Test
	public void segmentsOfUnknownLengthPlayFromTheFirst() throws Exception {
		// A duration of 0 makes the segment lengths unknown.
		ActivityController<FlyMediaPlayer> controller = launch("unknown", "av1001", 2, 0);
		FlyMediaPlayer player = controller.get();
		waitFor(() -> player.mediaPlayer.isPlaying());
		assertEquals(0, player.currentIndex);
		// Segment 0 must already hold bytes by the time playback starts.
		assertTrue(((VideoLoader) player.segments.get(0)).getDownloaded() > 0);
		waitFor(() -> player.currentIndex == 1 && player.mediaPlayer.isPlaying());
		// 500 ms falls back inside segment 0, so currentIndex has to return to 0 and playback has
		// to resume.
		player.seekTo(500);
		waitFor(() -> player.currentIndex == 0 && player.mediaPlayer.isPlaying());
		controller.pause().stop().destroy();
	}

	/** When the download falls behind, playback stays paused past one wait and goes on once enough has come. */
	@Test
	public void playbackWaitsUntilTheDownloadCatchesUp() throws Exception {
		ActivityController<FlyMediaPlayer> controller = launch("behind", "av1001", 2);
		FlyMediaPlayer player = controller.get();
		// The swap happens only after segment 1 is fully loaded. The replacement loader reports
		// 10,000,000 bytes in total but never downloads, so the buffer check finds too little
		// data.
		waitFor(() -> player.mediaPlayer.isPlaying() && ((VideoLoader) player.segments.get(1)).isComplete());
		VideoLoader slow = new VideoLoader("behind1") {
			public long getTotalSize() {
				return 10000000L;
			}

			public boolean download() {
				return false;
			}
		};
		player.segments.set(1, slow);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // half a second played; the clock then stands
		long end = System.currentTimeMillis() + 20000;
		while (player.mediaPlayer.isPlaying())
			assertTrue("timed out", System.currentTimeMillis() < end && sleep(20));
		sleep(9000); // longer than one wait of the buffer check
		assertFalse(player.mediaPlayer.isPlaying());
		// Marking the full size as downloaded satisfies the buffer check. Playback then has to
		// resume within a further 20 s.
		slow.setDownloaded(10000000L);
		while (!player.mediaPlayer.isPlaying())
			assertTrue("timed out", System.currentTimeMillis() < end + 20000 && sleep(20));
		controller.pause().stop().destroy();
	}

	private static boolean sleep(long ms) throws InterruptedException {
		Thread.sleep(ms);
		return true;
	}

	/** A player opened with a video without file urls, or without a video, opens and shows its controls. */
	@Test
	public void opensWithoutFileUrlsOrVideo() throws Exception {
		VideoInfo info = new VideoInfo();
		info.id = "nofiles";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlyMediaPlayer.class);
		// The first intent is a copy, so the extra added to it does not reach the second intent,
		// which carries no video at all.
		for (Intent each : new Intent[] { new Intent(intent).putExtra("BiliBiliVideo", info), intent }) {
			ActivityController<FlyMediaPlayer> controller = launch(each);
			controller.get().toggleController();
			assertTrue(controller.get().controller.isShowing());
			controller.pause().stop().destroy();
		}
	}

	/** Out of full screen, the surface keeps the video's own ratio, landscape or portrait. */
	@Test
	public void leavingFullScreenKeepsTheVideoRatio() throws Exception {
		ActivityController<FlyMediaPlayer> controller = launch("ratio", "av1001", 1);
		FlyMediaPlayer player = controller.get();
		ViewGroup.LayoutParams surface = player.findViewById(R.id.player_surface).getLayoutParams();
		for (int[] size : new int[][] { { 640, 360 }, { 360, 640 } }) {
			player.videoWidth = size[0];
			player.videoHeight = size[1];
			player.setFullScreen(false);
			// For example, 640x360 needs the surface's width/height ratio within 0.02 of about
			// 1.78.
			assertEquals((float) size[0] / size[1], (float) surface.width / surface.height, 0.02F);
		}
		controller.pause().stop().destroy();
	}

	@Test
	public void missingSegmentEndsInErrorDialog() throws Exception {
		ActivityController<FlyMediaPlayer> controller = launch("missing", "av1002", 2);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// av1002 has a segment that fails to load. segmentIndex is 0-based, so 1 is the second
		// segment, matching the number in the message.
		assertEquals("第2段视频下载失败", shadowOf(dialog).getMessage().toString());
		assertEquals(1, controller.get().segmentIndex);
		controller.pause().stop().destroy();
	}

	/** A file without one comment a line is read by the SAX fallback, after the line reader closed its stream. */
	@Test
	public void commentFileOverSeveralLinesLoads() throws Exception {
		File file = File.createTempFile("danmaku", ".xml");
		FileWriter out = new FileWriter(file);
		// The XML has three d elements whose text runs over line ends. &lt; has to come back as
		// '<' with the trailing newline kept, and the second entry's array text yields "动". Only
		// two of the three entries end up as messages.
		out.write("<i><d p=\"1,1,25,16777215,0,0\">一&lt;二\n</d>\n<d p=\"2,7,25,255,0,0\">[\"10\",\"20\",\"1-0.5\",\"3\",\"动\"]\n</d>\n<d p=\"3,1\">少\n</d></i>");
		out.close();
		FlyMessageView view = new FlyMessageView(RuntimeEnvironment.getApplication(), null);
		view.startLoading(file.getPath(), true);
		waitFor(view::isReady);
		assertEquals(2, view.messages.size());
		assertEquals("一<二\n", ((Danmaku) view.messages.first()).text);
		assertEquals("动", ((Danmaku) view.messages.last()).text);
	}

	/** Saving to a folder writes the whole segment there; a partial file of the same url is resumed. */
	@Test
	public void savesToFolderAndResumes() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved");
		String url = HOST + "/f/av1001/1.flv";
		VideoLoader task = new cc.lordalin.model.LocalFileTask(url, "a.flv", dir.getPath());
		assertTrue(task.start());
		waitFor(task::isComplete);
		File file = new File(dir, "a.flv");
		assertEquals(41000L, file.length());
		// A .log file is written next to the saved segment.
		assertTrue(new File(dir, "a.flv.log").exists());
		byte[] whole = java.nio.file.Files.readAllBytes(file.toPath());
		try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(file, "rw")) {
			// The file is cut to 10000 bytes, so the second task has to fetch the rest and end
			// byte-for-byte equal to the first result.
			raf.setLength(10000);
		}
		task = new cc.lordalin.model.LocalFileTask(url, "a.flv", dir.getPath());
		task.start();
		waitFor(task::isComplete);
		assertTrue(java.util.Arrays.equals(whole, java.nio.file.Files.readAllBytes(file.toPath())));
	}

	/** Starting a loader again while it downloads waits for that download to end: never two at once. */
	@Test
	public void restartWhileDownloadingRunsOneDownloadAtATime() throws Exception {
		// calls counts downloads, inside counts downloads running at this moment, and most keeps
		// the highest value inside ever reached.
		AtomicInteger calls = new AtomicInteger(), inside = new AtomicInteger(), most = new AtomicInteger();
		VideoLoader loader = new VideoLoader("restart") {
			public long getTotalSize() {
				return 1L;
			}

			public boolean download() {
				calls.incrementAndGet();
				most.accumulateAndGet(inside.incrementAndGet(), Math::max);
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
				}
				inside.decrementAndGet();
				setDownloaded(1L);
				return true;
			}
		};
		assertTrue(loader.start());
		// After 100 ms the first download is still in its 1.5 s sleep when start is called again.
		Thread.sleep(100);
		assertTrue(loader.start());
		waitFor(() -> calls.get() == 2 && inside.get() == 0);
		// A maximum of 1 shows the two download calls never overlapped.
		assertEquals(1, most.get());
	}

	/** A video played again after the app's first screen keeps its cached part and asks only for the rest (Range). */
	@Test
	public void replayResumesTheCachedSegment() throws Exception {
		// WebImageView.init runs before the first launch.
		cc.drareVik.newui.views.WebImageView.init(RuntimeEnvironment.getApplication());
		ActivityController<FlyMediaPlayer> first = launch("replay", "av1001", 1);
		VideoLoader segment = (VideoLoader) first.get().segments.get(0);
		waitFor(segment::isComplete);
		first.pause().stop().destroy();
		try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(segment.getDatPath(), "rw")) {
			raf.setLength(10000);
			// The first 10000 bytes are overwritten with zeros. If the cached part were fetched
			// again, bytes[9999] would no longer be 0.
			raf.write(new byte[10000]); // the part left in the cache, marked
		}
		ActivityController<FlyMediaPlayer> second = launch("replay", "av1001", 1);
		waitFor(((VideoLoader) second.get().segments.get(0))::isComplete);
		byte[] bytes = java.nio.file.Files.readAllBytes(new File(segment.getDatPath()).toPath());
		assertEquals(40000, bytes.length);
		assertEquals(0, bytes[9999]);
		// Byte 10000 must be the fetched data. 10000 * 31 is 310000, and its low 8 bits are 240,
		// which reads as -16 as a byte.
		assertEquals((byte) (10000 * 31), bytes[10000]);
		second.pause().stop().destroy();
	}

	@Test
	public void clearTempDirKeepsTempDat() throws Exception {
		// The temp dir is prepared before files are created in it. clearTempDir then has to delete
		// the other file and keep tempFile.
		assertTrue(VideoLoader.prepareTempDir());
		new File(VideoLoader.tempFile).createNewFile();
		File other = new File(VideoLoader.tempDir, "x.dat");
		other.createNewFile();
		VideoLoader.clearTempDir();
		assertFalse(other.exists());
		assertTrue(new File(VideoLoader.tempFile).exists());
	}
}
