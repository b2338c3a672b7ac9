/*
 * Receives messages from download threads, where obj is the DownloadTask, and calls the manager
 * method that matches the task's state: finished, error or paused. A task that is still pending or
 * downloading triggers nothing.
 */
package cc.drareVik.newui.download;

import android.os.Handler;
import android.os.Message;

final class TaskHandler extends Handler 
{
	private TaskManager manager = null;
	
	TaskHandler(TaskManager manager) 
	{
		this.manager = manager;
	}

	public final void handleMessage(Message msg)
	{
		// The state is read when the message is handled, not when it was sent, so a task that
		// changed in between is reported by its newer state.
		DownloadTask task = (DownloadTask)msg.obj;
		
		if(task.isCompleted())
		{
			manager.notifyFinished(task);
		}
		else
		{
			if(task.isFailed())
			{
				manager.notifyError(task);
			}
			else
			{
				if(task.isPaused())
				{
					manager.notifyPaused(task);
				}
			}
		}
	}
}
