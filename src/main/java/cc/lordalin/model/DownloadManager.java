package cc.lordalin.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cc.lordalin.core.DownloadDatabase;
import cc.lordalin.player.LoaderListener;
import cc.lordalin.player.VideoLoader;

/**
 * Downloads videos segment by segment into a folder, one video at a time, and keeps each task's
 * state in the downloads database.
 */
public class DownloadManager {
	private static final int MAX_DOWNLOADS = 1;
	public List unfinishedList = new ArrayList();
	public int mCurrentDownloading;
	public DownloadDatabase sqliteManager;

	public DownloadManager(Context context, String dbPath) {
		if (dbPath != null)
			sqliteManager = new DownloadDatabase(context, dbPath);
	}

	/** Queues video's segment urls for download into folder. */
	public synchronized DownloadTask add(VideoItem video, List urls, String folder) {
		SegmentListener l = new SegmentListener();
		DownloadTask task = l.task = new DownloadTask(video, urls, folder, l);
		task.listener = new ManagerStateListener(this);
		unfinishedList.add(task);
		if (sqliteManager != null)
			sqliteManager.saveTask(task);
		startDownload();
		return task;
	}

	public synchronized void startDownload() {
		for (Object o : new ArrayList(unfinishedList)) {
			DownloadTask task = (DownloadTask) o;
			if (mCurrentDownloading >= MAX_DOWNLOADS)
				return;
			if (task.state == DownloadState.WAITING) {
				mCurrentDownloading++;
				task.loadNext();
			}
		}
	}

	/** Starts a task's next segment when one ends, and marks the task complete or failed. */
	private final class SegmentListener implements LoaderListener {
		DownloadTask task;

		public void onPrepare(VideoLoader loader) {
		}

		public void onCancel(VideoLoader loader) {
		}

		public void onReady() {
			synchronized (DownloadManager.this) {
				if (!task.file.isComplete())
					task.setState(DownloadState.ERROR);
				else if (task.index + 1 < task.urls.size())
					task.loadNext();
				else
					task.setState(DownloadState.COMPLETE);
			}
		}
	}
}
