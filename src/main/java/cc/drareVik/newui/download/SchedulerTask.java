/*
 * Runnable that TaskManager posts with a delay. When it runs, it asks the manager to start the
 * pending tasks that fit the pool.
 */
package cc.drareVik.newui.download;

final class SchedulerTask implements Runnable 
{
	private TaskManager manager = null;
	
	SchedulerTask(TaskManager manager)
	{
		this.manager = manager;
	}
	
	public final void run()
	{
		manager.runScheduled();
	}
}
