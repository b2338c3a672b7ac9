/*
 * Shared storage paths plus the start, retry and cancel logic for download tasks. start() makes
 * sure the temp folder exists, replaces any earlier worker and runs run() on a fresh thread, which
 * calls download() until it returns true, canceled is set or the attempt limit is reached, then
 * calls the listener's onReady. Progress and readiness are read from downloaded against
 * getTotalSize().
 */
package cc.lordalin.player;

import android.os.Environment;

import java.io.File;
import java.io.FileDescriptor;

import cc.lordalin.core.StoragePaths;
import cc.lordalin.parser.FileUtil;

/**
 * Base for a download task run on its own low-priority thread. Subclasses supply download() and
 * getTotalSize(), and files live under Lordalin/Temp on external storage.
 */
public abstract class VideoLoader implements Runnable {
	public static String cacheRoot = null;
	private static String storageRoot = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	/**
	 * Both folders hang off the external storage root; tempFile is the one file clearTempDir
	 * leaves in place.
	 */
	public static final String appRoot = storageRoot + "/Lordalin";
	public static final String tempDir = storageRoot + "/Lordalin/Temp";
	public static final String tempFile = tempDir + "/temp.dat";
	protected LoaderListener listener = null;
	private Tagged source = null;
	public String name = null;
	public String datPath = null;
	public String logPath = null;
	private Thread worker = null;
	public long downloaded = 0L;
	public boolean canceled = false;
	private int attempts = 0;
	private boolean running = false;
	private int priority = 6;
	private int marker = 0;
	private String label = "";

	public VideoLoader(String name) {
		this.name = name;
		// For name "abc" the cache is tempDir + "/abc.dat" and the log path adds ".log" to that.
		this.datPath = tempDir + "/" + this.name + ".dat";
		logPath = datPath + ".log";
	}

	/**
	 * Deletes files only, leaving every directory in place, and spares tempFile by a
	 * case-insensitive path match.
	 */
	private static void deleteRecursively(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				if (!file.getAbsolutePath().equalsIgnoreCase(tempFile)) {
					file.delete();
				}
			} else if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);
				}
			}
		}
	}

	public static void clearTempDir() {
		File f = new File(tempDir);
		deleteRecursively(f);
	}

	/**
	 * Returns true whenever FileUtil reports the storage mounted, creating the temp folder first
	 * if it is absent.
	 */
	public static boolean prepareTempDir() {
		boolean ready = false;
		if (FileUtil.isExternalStorageMounted()) {
			File tempDirF = new File(tempDir);
			if (!tempDirF.exists()) {
				tempDirF.mkdirs();
			}

			ready = true;
		}

		return ready;
	}
	
	/**
	 * An unknown total (0 or less) never counts as complete; with a total of 1000, downloaded 1000
	 * or more is complete.
	 */
	private boolean checkComplete() {
		return this.getTotalSize() > 0L ? (this.downloaded >= this
				.getTotalSize() ? true : false) : false;
	}
	
	
	public FileDescriptor getFileDescriptor() {
		return null;
	}
	
	 /**
	  * Sets canceled, which run checks before each attempt, then waits at most one second for a
	  * running worker and drops the reference; onCancel fires even when nothing was running.
	  */
	 public void cancel() {
		    this.canceled = true;
		    long finish = 0L;
		    long start = System.currentTimeMillis();

		    if ((this.running) && (this.worker != null)) {
		      try {
		        this.worker.join(1000L);
		      } catch (InterruptedException e) {
		        e.printStackTrace();
		      }

		      this.worker = null;
		    }

		    finish = System.currentTimeMillis();

		    if (this.listener != null) {
		      this.listener.onCancel(this);
		    }

		    String summary = "$$====VideoLoad Canceled in " + (finish - start) + " ms";
		  }

		  public final void setPriority(int priority) {
		    this.priority = priority;
		  }

		  public final void setDownloaded(long downloaded) {
		    this.downloaded = downloaded;
		  }

		  public final void setListener(LoaderListener listener) {
		    this.listener = listener;
		  }

		  public abstract long getTotalSize();

		  public abstract boolean download();

		  public final int getPriority() {
		    return this.priority;
		  }

		  public final boolean isRunning() {
		    return this.running;
		  }

		  /**
		   * Restarting cancels first, fires onCancel and blocks until the old worker has ended.
		   * attempts is not reset, so all starts share the limit of three.
		   */
		  public final boolean start() {
		    if (!prepareTempDir()) {
		      if (this.listener != null) {
		        new Exception("SD card is not ready");
		      }
		      return false;
		    }
		    // Workers run at priority 1, the lowest Java thread priority.
		    if (this.worker == null) {
		      this.worker = new Thread(this);
		      this.worker.setPriority(1);
		    } else {
		      // cancel clears worker, so the old thread is kept here to wait for it without a time
		      // limit.
		      Thread old = this.worker;
		      cancel();
		      try {
		        old.join();
		      } catch (InterruptedException e) {
		        e.printStackTrace();
		      }
		      this.worker = new Thread(this);
		      this.worker.setPriority(1); 
		    }
		    // Cleared after cancel so the new run's loop may attempt.
		    this.canceled = false;
		    this.worker.start();
		    return true;
		  }

		  public final String getName() {
		    return this.name;
		  }

		  public final String getDatPath() {
		    return this.datPath;
		  }

		  public final long getDownloaded() {
		    return this.downloaded;
		  }

		  public final float getProgress() {
		    // For 250 downloaded of 1000 this is 0.25; a total of -1 gives 0.
		    return getTotalSize() > -1L ? (float)this.downloaded / (float)getTotalSize() : 0.0F;
		  }

		  public final boolean isPlayable() {
		    // Playable once complete, above 1224000 downloaded, or past 10 percent: 500000 of
		    // 4000000 is 0.125, so it qualifies.
		    return (checkComplete()) || (this.downloaded > 1224000L) || (getProgress() > 0.1D);
		  }

		  public final boolean isComplete() {
		    return checkComplete();
		  }

		  public final String getCachePath() {
		    return this.datPath;
		  }

		  public void run()
		  {
		    this.running = true;
		    StoragePaths.newStringBuilder().append("====VideoLoader run START=====").append(this.name).toString();
		    boolean loaded = false;
		    // canceled is checked only between attempts, so cancel does not interrupt a download()
		    // already in progress.
		    while ((!this.canceled) && (!loaded) && (this.attempts < 3))	
		    {
			      this.attempts = (1 + this.attempts);
			      StoragePaths.newStringBuilder().append("====VideoLoader load" + this.attempts + " START =====").append(this.name).toString();
			      loaded = download();
			      StoragePaths.newStringBuilder().append("====VideoLoader load" + this.attempts + " END =====").append(this.name).toString();
			}
		    if ((!loaded) && (this.listener != null)) {
		    	  new Exception("download failed");
		    }
		    if (this.listener != null) {
		      // Called after the loop whether or not a download succeeded.
		      this.listener.onReady();
		    }
		    this.running = false;
		    StoragePaths.newStringBuilder().append("====VideoLoader run END=====").append(this.name).toString();
	}
}
