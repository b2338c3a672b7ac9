/*
 * Runs DownloadManager against a SQLite file placed next to its downloads folder and queues two
 * VideoItems, the first with two segment urls. A second connection polls the t_downloads table
 * until both rows are COMPLETE. The test then checks the in-memory task states, the written file,
 * the row order and the running-download counter.
 */
package cc.lordalin.model;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
	@Test
	public void videosDownloadSegmentBySegmentOneAtATime() throws Exception {
		standin.StandInServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads");
		DownloadManager manager = new DownloadManager(RuntimeEnvironment.getApplication(), dir + ".db");
		String media = "http://hcflv.yinyuetai.com/uploads/videos/common/";
		VideoItem a = new VideoItem(), b = new VideoItem();
		a.title = "A:1";
		b.title = "B";
		// Both tasks write into dir. The first task has two urls, so it is fetched segment by
		// segment.
		DownloadTask first = manager.add(a, Arrays.asList(media + "1.flv", media + "2.flv"), dir.getPath());
		DownloadTask second = manager.add(b, Arrays.asList(media + "3.flv"), dir.getPath());
		// The first task is still running when the second is added, so the second must wait
		// instead of starting alongside it.
		assertEquals(DownloadState.WAITING, second.state);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dir + ".db", null, 0);
		// Polls through a separate connection for up to 60 s. The loop ends quietly on timeout,
		// and the asserts below then report the failure.
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && DatabaseUtils.longForQuery(db, "select count(*) from t_downloads where state='COMPLETE'", null) < 2;)
			Thread.sleep(20);
		assertEquals(DownloadState.COMPLETE, first.state);
		assertEquals(DownloadState.COMPLETE, second.state);
		// The file holds the text served for the second url's path, so the last segment is what
		// ends up under this name.
		assertEquals("media /uploads/videos/common/2.flv", new String(Files.readAllBytes(new File(dir, "A12of2mp4").toPath()), "UTF-8"));
		assertEquals(0, manager.unfinishedList.size());
		Cursor c = db.rawQuery("select title, state from t_downloads order by id", null);
		c.moveToFirst();
		assertEquals("A:1 COMPLETE", c.getString(0) + " " + c.getString(1));
		c.moveToNext();
		assertEquals("B COMPLETE", c.getString(0) + " " + c.getString(1));
		c.close();
		first.setState(DownloadState.WAITING); // re-queued after completing: it held no running slot
		// The counter stays at 0 after the re-queue and does not drop below it.
		assertEquals(0, manager.mCurrentDownloading);
	}
}
