/*
 * A segment download stored in a given directory rather than the default path, with data at
 * directory/filename and a log at that path plus ".log".
 */
package cc.lordalin.model;

import cc.lordalin.player.FileVideoSegment;

public final class LocalFileTask extends FileVideoSegment
{
	private String directory = null;

	public LocalFileTask(String url,
			String filename, String path)
	{
		super(url, filename, false);
		useDefaultPath = false;
		directory = path;
		datPath = (directory + "/" + filename);
		logPath = (datPath + ".log");
	}
}
