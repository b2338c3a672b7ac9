/*
 * Limits concurrent downloads by counting the live threads in one thread group. Download threads
 * are created inside group, hasCapacity is checked before starting another, and joinAll waits for
 * them to end. The public constructor sets the limit to five.
 */
package cc.drareVik.newui.download;

public final class DownloadPool 
{
	private int maxThreads = 0;
	
	public ThreadGroup group = null;
	
	public DownloadPool()
	{
		this(5);
	}
	
	private DownloadPool(int maxThreads)
	{
		group = new ThreadGroup("KingReader Downloads");
		this.maxThreads = maxThreads;
	}
	
	public final boolean hasCapacity()
	{
		return group.activeCount() < maxThreads;
	}

	public final void joinAll()
	{
		// The array is sized from a snapshot of the group, so threads started after that point are
		// not joined. An interrupted join is ignored and the loop moves on to the next thread.
		Thread[] list = new Thread[group.activeCount()];
		group.enumerate(list);
		
		for(int i = 0; i < list.length; i++)
		{
			if(list[i] != null && list[i].isAlive())
			{
				try 
				{
					list[i].join();
				} 
				catch (InterruptedException e) 
				{
				}
			}
		}
	}	
}
