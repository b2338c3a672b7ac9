/*
 * Runs one download on its own thread. It checks the network, resumes from task.position with an
 * HTTP Range request when the partial file is long enough, streams into getFilePath, and renames
 * that file to task.path when done. No network, an exception or a failed rename marks the task
 * waiting for RETRY_MS. At the end of run the task is sent to handler as message 0.
 */
package cc.drareVik.newui.download;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads one task into its .krd file, resuming from its position, then renames it to the task's path. */
final class DownloadThread extends Thread
{
	private static final int RETRY_MS = 5000;

	private final DownloadTask task;
	private final Handler handler;

	DownloadThread(DownloadTask task, Handler handler, ThreadGroup group)
	{
		super(group, "download");
		this.task = task;
		this.handler = handler;
	}

	public void run()
	{
		if (!TaskManager.isNetworkAvailable())
			task.markWaiting(RETRY_MS);
		else
			try
			{
				File file = new File(task.getFilePath());
				file.getParentFile().mkdirs();
				// Resuming needs a positive position and a file still holding at least that many
				// bytes. Otherwise the download starts over from 0.
				long from = task.position > 0 && file.length() >= task.position ? task.position : 0;
				HttpURLConnection conn = (HttpURLConnection) new URL(task.url).openConnection();
				if (from > 0)
					conn.setRequestProperty("Range", "bytes=" + from + "-");
				// A server that ignores Range answers 200 rather than 206, so the file is
				// rewritten from the start; it is appended to only on 206.
				boolean partial = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
				if (!partial)
					from = 0;
				// Total length is the offset plus the remaining bytes. Resuming at 1000 with a
				// Content-Length of 500 gives 1500, and an unknown length gives -1.
				long length = conn.getContentLength() < 0 ? -1 : from + conn.getContentLength();
				task.startDownload(length);
				task.position = from;
				InputStream in = conn.getInputStream();
				FileOutputStream out = new FileOutputStream(file, partial);
				byte[] buf = new byte[8192];
				// Pausing stops the loop between reads and keeps the partial file for a later
				// resume.
				for (int n; !task.isPaused() && (n = in.read(buf)) > 0;)
				{
					out.write(buf, 0, n);
					task.position += n;
					if (length > 0)
						task.progress = (int) (task.position * 100 / length);
				}
				out.close();
				in.close();
				// A paused task is neither completed nor marked waiting.
				if (!task.isPaused() && file.renameTo(new File(task.path)))
					task.complete();
				else if (!task.isPaused())
					task.markWaiting(RETRY_MS);
			}
			catch (Exception ex)
			{
				task.markWaiting(RETRY_MS);
			}
		handler.sendMessage(handler.obtainMessage(0, task));
	}
}
