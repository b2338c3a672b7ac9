/*
 * Fetches one segment's bytes over HTTP into datPath, first writing a description of the source to
 * logPath so that a later download call can tell whether the partial file came from the same url.
 * download blocks its caller, updates the downloaded count after every chunk, and signals the
 * listener once the data becomes playable. getFileDescriptor opens the same file for reading, and
 * cancel stops the loop and closes that reader.
 */
package cc.lordalin.player;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one segment over HTTP into its .dat file, which the player reads while it grows. A
 * partial file left by an earlier try of the same url (see the .log) is resumed with a Range request.
 */
public class FileVideoSegment extends VideoLoader {
	protected boolean useDefaultPath = true;
	private String url;
	private boolean prepared = false;
	/**
	 * -1 while the size is unknown; it is set from Content-Length plus the resume offset, or from
	 * the bytes read.
	 */
	private long totalSize = -1L;
	private FileInputStream reader = null;

	public FileVideoSegment(String url, String name, boolean isFirst) {
		super(name);
		this.url = url;
	}

	@Override
	public long getTotalSize() {
		return this.totalSize;
	}

	@Override
	public FileDescriptor getFileDescriptor() {
		try {
			// The reader is opened lazily once the file exists and is then reused; before that,
			// null is returned.
			if (this.reader == null && new File(this.datPath).exists()) {
				this.reader = new FileInputStream(this.datPath);
			}
			return this.reader == null ? null : this.reader.getFD();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public void cancel() {
		super.cancel();
		try {
			if (this.reader != null) {
				this.reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Tells the listener once when the file becomes playable; the player takes only the first report. */
	private void checkPrepared() {
		if (!this.prepared && isPlayable() && this.listener != null) {
			this.prepared = true;
			this.listener.onPrepare(this);
		}
	}

	private boolean sameSource(File log) {
		try {
			BufferedReader in = new BufferedReader(new FileReader(log));
			String first = in.readLine();
			in.close();
			// Only the log's first line is compared with the trimmed url; a missing or unreadable
			// log means no resume.
			return this.url.trim().equals(first);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public boolean download() {
		File file = new File(this.datPath);
		if (!this.useDefaultPath && file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		// The resume offset is the file's length, used only when the file is non-empty and the log
		// names this url; for example, a 500000-byte file from the same url sends "Range:
		// bytes=500000-".
		long start = file.length() > 0L && sameSource(new File(this.logPath)) ? file.length() : 0L;
		HttpURLConnection connection = null;
		InputStream input = null;
		FileOutputStream output = null;
		try {
			connection = (HttpURLConnection) new URL(this.url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (start > 0L) {
				connection.setRequestProperty("Range", "bytes=" + start + "-");
			}
			int code = connection.getResponseCode();
			// A 416 answer to a ranged request means nothing lies past the offset, so the existing
			// bytes are taken as the full size.
			if (code == 416 && start > 0L) {
				// The file was already whole.
				this.totalSize = start;
				setDownloaded(start);
			} else if (code == 200 || code == 206 && start > 0L) {
				if (code == 200) {
					start = 0L;
				}
				long length = connection.getContentLength();
				// For example, resuming at 500000 with a Content-Length of 300000 gives 800000; an
				// unknown length stays -1 until the loop ends.
				this.totalSize = length < 0L ? -1L : start + length;
				SourceInfo info = new SourceInfo(this);
				info.url = this.url;
				info.title = this.name;
				info.playable = true;
				info.fileSize = this.totalSize;
				// The log is rewritten before any data arrives, so the next try can check the
				// source even if this one stops midway.
				output = new FileOutputStream(this.logPath);
				output.write(info.describe().getBytes("UTF-8"));
				output.close();
				// Appends when resuming, and truncates the file otherwise.
				output = new FileOutputStream(file, start > 0L);
				input = connection.getInputStream();
				byte[] buffer = new byte[8192];
				setDownloaded(start);
				// The cancel flag is checked before each read, so cancelling takes effect after
				// the current chunk; read returning -1 ends the loop at the end of the stream.
				for (int n; !this.canceled && (n = input.read(buffer)) > 0;) {
					output.write(buffer, 0, n);
					setDownloaded(this.downloaded + n);
					checkPrepared();
					// A positive priority throttles the download by sleeping that many
					// milliseconds after each chunk.
					if (getPriority() > 0) {
						Thread.sleep(getPriority());
					}
				}
				if (this.canceled) {
					// A cancelled download reports failure even if every byte had arrived.
					return false;
				}
				if (this.totalSize < 0L) {
					// Without a Content-Length, the bytes read become the total size.
					this.totalSize = this.downloaded;
				}
			} else {
				return false;
			}
			// This also covers the 416 case, where no bytes were read in this call.
			checkPrepared();
			return isComplete();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
