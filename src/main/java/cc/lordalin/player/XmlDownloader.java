/*
 * Downloads an XML file from a URL into the loader's temp directory, then calls its listener once
 * the copy has succeeded. The file is named from the sanitized title, or from the sanitized URL
 * when the title is null or empty. getPath returns that name so the listener can open the file.
 * run blocks for the whole download, so it belongs on a background thread.
 */
package cc.lordalin.player;

import cc.lordalin.parser.TitleUtils;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class XmlDownloader implements Runnable {
	private String url;
	private boolean success;
	private String path;
	private XmlLoadListener callback;

	public XmlDownloader(String url, String title, XmlLoadListener l) {
		this.url = null;
		this.success = false;
		this.path = "";
		this.callback = null;
		this.url = url;
		if (title != null && title.length() > 0) {
			this.path = VideoLoader.tempDir + "/" + TitleUtils.sanitize(title) + ".xml";
		} else {
			this.path = VideoLoader.tempDir + "/" + TitleUtils.sanitize(url) + ".xml";
		}
		this.callback = l;
	}

	/**
	 * Returns false when opening or reading the stream fails; an IOException thrown while closing
	 * reaches run instead.
	 */
	private boolean download() throws IOException {
		boolean success = true;
		HttpURLConnection connection = null;
		InputStream input = null;
		FileOutputStream output = null;
		VideoLoader.prepareTempDir();
		URL remote = new URL(this.url);

		try {
			connection = (HttpURLConnection) remote.openConnection();
			// setFollowRedirects is static and sets the default for connections created after this
			// call.
			HttpURLConnection.setFollowRedirects(true);
			input = connection.getInputStream();
			output = new FileOutputStream(this.path);
			byte[] buffer = new byte[1024 * 10];
			// Copies in 10 KB chunks until read returns -1, each time writing exactly the count
			// just read.
			for (int total = -1; (total = input.read(buffer)) != -1; output.write(buffer, 0, total)) {
			}
		} catch (FileNotFoundException fnfe) {
			success = false;
			fnfe.printStackTrace();
		} catch (IOException ioe) {
			success = false;
			ioe.printStackTrace();
		} finally {
			if (input != null) {
				input.close();
			}

			if (output != null) {
				output.close();
			}
			connection.disconnect();
		}

		return success;
	}

	public final String getPath() {
		return this.path;
	}

	@Override
	public void run() {
		try {
			this.success = download();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		// The listener is called only on success; a failure is only printed.
		if (this.callback != null && this.success) {
			this.callback.onLoaded();
		}
	}
}
