/*
 * Describes one download: its source URL, target path and directory, attached ad object, byte
 * counts, and a state flag changed only inside synchronized methods. A task starts PENDING.
 * startDownload moves PENDING, PAUSED or FAILED to DOWNLOADING. pause and complete act only on
 * DOWNLOADING. markWaiting sets FAILED from any state.
 */
package cc.drareVik.newui.download;

public final class DownloadTask
{
	private static String extension = ".krd";

	public String url = null;
	public String name = null;
	public String path = null;
	public Object ad = null;
	
	private long offset = 0;
	private String hashedName = null;
	private String directory = null;
	
	public long length = 0;
	public long position = 0;
	
	/**
	 * Each state is a distinct single bit, so a state can also be tested with a bitwise AND, as
	 * TaskManager does for PENDING.
	 */
	public static final int PENDING = 0x01;
	public static final int DOWNLOADING = 0x02;
	public static final int PAUSED = 0x04;
	public static final int COMPLETE = 0x08;
	public static final int FAILED = 0x10;

	/**
	 * progress also holds the wait in milliseconds set by markWaiting. complete resets it to 0.
	 */
	public int progress = 0;
	public int state = PENDING;
	
	public DownloadTask(String url, String path, String directory) 
	{
		this(url, path, directory, -1, -1, PENDING);
	}

	/**
	 * Whatever length, position and state are passed in, a new task starts with length and
	 * position at -1, state PENDING, and progress and offset at 0.
	 */
	private DownloadTask(String url, String path, String dir, long length, long position, int state) 
	{
		this.url = url;
		this.directory = dir;		
		// hashedName is the URL bytes in the Base64Coder alternate encoding, with each "/"
		// replaced by "_". A null url throws NullPointerException here.
		this.hashedName = new String(cc.drareVik.util.Base64Coder.encodeAlt(url.getBytes())).replace("/", "_");
		this.path = path;
		
		this.length = -1;
		this.position = -1;
		this.state = PENDING;
		this.progress = 0;
		this.offset = 0;
	}

	public final synchronized boolean isPending()
	{
		return state == PENDING;
	}
	
	public final synchronized boolean isDownloading()
	{
		return state == DOWNLOADING;
	}
	
	public final synchronized boolean isPaused()
	{
		return state == PAUSED;
	}
	
	public final synchronized boolean isCompleted()
	{
		return state == COMPLETE;
	}
	
	public final synchronized boolean isFailed()
	{
		return state == FAILED;
	}

	/**
	 * From PENDING, position restarts at 0. From PAUSED or FAILED, position is kept only if it
	 * lies within 0..length. With a new length of 1000, position 500 resumes at 500, while -1 or
	 * 1500 resets to 0. Calls made while DOWNLOADING or COMPLETE change nothing.
	 */
	public final synchronized void startDownload(long length)
	{
		switch(state)
		{
			case PENDING:
			{
				this.length = length;
				this.position = 0;
				this.state = DOWNLOADING;
				break;
			}
			case PAUSED:
			case FAILED:
			{
				this.length = length;
				
				if(this.position < 0 || this.position > length)
				{
					this.position = 0;
				}
			
				this.state = DOWNLOADING;
				break;
			}
		}
	}

	public final synchronized void pause()
	{
		if(isDownloading())
		{
			state = PAUSED;
		}
	}

	public final synchronized void complete()
	{
		if(isDownloading())
		{
			state = COMPLETE;
			progress = 0;
		}
	}

	/**
	 * Overwrites any state with FAILED and stores the wait time in progress.
	 */
	public final synchronized void markWaiting(int milliseconds) 
	{
		state = FAILED;
		progress = milliseconds;
	}
	
	/**
	 * Adds the fixed suffix, so path "/a/b" gives "/a/b.krd". A null path gives an empty string.
	 */
	public final String getFilePath() 
	{
		return path != null ? path + extension : "";
	}
}
