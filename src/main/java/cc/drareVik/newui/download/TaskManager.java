/*
 * A process-wide singleton that keeps the download task list, starts download threads in a bounded
 * pool and reports how they end. add queues a new task and schedules a check one second later.
 * SchedulerTask then calls runScheduled, which starts pending tasks while the pool has room.
 * Download threads report back through TaskHandler, and each finish, pause or error schedules
 * another check, so queued tasks start as slots free up. create must run once with a non-null
 * context before getInstance returns anything other than null.
 */
package cc.drareVik.newui.download;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import cc.drareVik.util.ConnectivityChecker;

public final class TaskManager 
{
	private static TaskManager instance = null;
	
	private Context context = null;
	
	/**
	 * TaskHandler uses the default Handler constructor, so it binds to the looper of the thread
	 * that calls create. Callbacks and scheduled checks run on that thread.
	 */
	private Handler handler = new TaskHandler(this);
	
	private ArrayList listeners = new ArrayList();
	
	/**
	 * Holds every added task in order. Completed tasks stay until removeFinished drops them. Until
	 * then, add still compares new URLs against them and rejects duplicates.
	 */
	private Vector tasks = new Vector();
	
	private DownloadPool pool = new DownloadPool();
	
	
	private TaskManager(Context context)
	{
		this.context = context;
	}
	
	public static TaskManager getInstance()
	{
		return instance;
	}
	
	/**
	 * Later calls return the existing instance and ignore their context. A null context before the
	 * first creation leaves the instance null.
	 */
	public static TaskManager create(Context context)
	{
		if(instance == null && context != null)
		{
			instance = new TaskManager(context);
		}
		
		return instance;
	}
	
	/**
	 * Sets each downloading task to PAUSED, then joins the pool's threads, so the caller blocks
	 * until those threads exit.
	 */
	public static void stopAll()
	{
		if(instance != null)
		{
			for(Iterator it = instance.tasks.iterator(); it.hasNext();)
			{
				DownloadTask task = (DownloadTask)it.next();
				if(task != null && task.isDownloading())
				{
					task.pause();
				}
			}
			
			instance.pool.joinAll();
		}
	}
	
	/**
	 * Returns false when there is no manager, no context or no connection, or when the check
	 * throws anything.
	 */
	static boolean isNetworkAvailable()
	{
		boolean result = false;
		
		try
		{
			Context ctx = null;
			
			if(instance != null)
			{
				ctx = instance.context;
			}
			
			if(ctx != null && ConnectivityChecker.isConnected(ctx))
			{
				result = true;
			}
		}
		catch(Exception ex)
		{
			result = false;
		}
		catch(Error ex)
		{
			result = false;
		}
		
		return result;
	}

	// Starts pending tasks as long as the pool has free threads
	private final int startTasks(int action)
	{
		int running = 0;
		
		// The loop stops as soon as the pool is full. The bitwise test lets through only tasks
		// whose state is PENDING.
		for(Iterator it = tasks.iterator(); it.hasNext() && pool.hasCapacity();)
		{
			DownloadTask task = (DownloadTask)it.next();
			if(task != null && (task.state & DownloadTask.PENDING) > 0)
			{
				boolean start = false;
				
				if(task != null && pool.hasCapacity())
				{
					if(task.isPending() || task.isPaused() || task.isFailed())
					{
						// Each thread is created inside the pool's group, which is how hasCapacity
						// counts it. With a limit of five and three live threads, at most two more
						// start in one pass.
						Thread download = new DownloadThread(task, handler, pool.group);
						download.start();
						start = true;
					}
				}
				
				if(start)
				{
					running++;
					
					try
					{
						// Sleeps 20 ms on the calling thread after each start, so five starts hold
						// it for about 100 ms. The number of threads started is returned.
						Thread.currentThread().sleep(20);
					}
					catch(InterruptedException e)
					{
					}
					
					Log.e("scheduleTask:", task.path);
				}
			}
		}
		
		return running;
	}

	private void scheduleRefresh()
	{
		// Each call posts a separate delayed check. Several events in a row queue several checks,
		// and each check starts only what fits.
		handler.postDelayed(new SchedulerTask(this), 1000);
	}
	
	/**
	 * Returns false only when a task with the same URL, ignoring case, is already listed.
	 * Otherwise it returns true, even for a task that was not PENDING and therefore was not
	 * queued.
	 */
	public final Boolean add(DownloadTask task)
	{
		Boolean result = false;
		
		for(Iterator it = tasks.iterator(); it.hasNext();)
		{
			DownloadTask element = (DownloadTask)it.next();
			if(task.url.equalsIgnoreCase(element.url))
			{
				return result;
			}
		}
		
		if(task != null && task.isPending())
		{
			tasks.add(task);
			
			if(task.isPending())
			{
				Iterator it = listeners.iterator();
				while(it.hasNext())
				{
					TaskListener l = (TaskListener)it.next();
				}

				Log.e("onAdd:", task.url);
				scheduleRefresh();
			}
		}
		
		return true;
	}
	
	public final synchronized void addListener(TaskListener listener)
	{
		if(listener != null)
		{
			listeners.add(listener);
		}
	}
	
	public final void notifyPaused(DownloadTask task)
	{
		Iterator it = listeners.iterator(); 
		while(it.hasNext())
		{
			TaskListener l = (TaskListener)it.next();
		}
		
		scheduleRefresh();
		
		Log.e("onPause:", task.path);
	}
		
	public final void notifyFinished(DownloadTask task)
	{
		try 
		{
			// Waits 200 ms on the handler's thread before calling every listener's onFinished.
			Thread.currentThread().sleep(200);
		}
		catch (InterruptedException e)
		{
		}
		
		Iterator it = listeners.iterator();
		while(it.hasNext())
		{
			TaskListener l = (TaskListener)it.next();
			l.onFinished(task);
		}
		
		scheduleRefresh();
		
		Log.e("onFinish:", task.path);
	}
	
	public final int runScheduled()
	{
		return startTasks(1);
	}

	public final void notifyError(DownloadTask task)
	{
		for(Iterator it = listeners.iterator(); it.hasNext();)
		{
			TaskListener l = (TaskListener)it.next();
		}
		
		scheduleRefresh();
		
		Log.e("onError:", task.path);
	}
	
	public final void removeFinished()
	{
		// The index advances only when nothing is removed, because a removal shifts later elements
		// down. With [done, done, pending], both done tasks are removed at index 0 and the pending
		// task remains.
		for(int i = 0; i < tasks.size();)
		{
			DownloadTask task = (DownloadTask)tasks.get(i);
			if(task != null && task.isCompleted())
			{
				tasks.remove(i);	
			}
			else
			{
				i++;
			}
		}
	}
}
