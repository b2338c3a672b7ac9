package cc.drareVik.newui.views;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared fixed-size thread pool for running tasks in the background.
 */
public final class BackgroundExecutor
{
	/**
	 * Created eagerly in the static initializer, so getInstance never returns null and needs no
	 * locking.
	 */
	private static BackgroundExecutor instance;
	/**
	 * The threadpool executor service instance.
	 */
	private ExecutorService executor;

	/**
	 * Private construct.
	 */
	private BackgroundExecutor()
	{
		// Twice the number of available processors.
		this.executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
	}

	/**
	 * Gets the instance of this threadpool.
	 *
	 * @return The shared instance.
	 */
	public static BackgroundExecutor getInstance()
	{
		return BackgroundExecutor.instance;
	}

	/**
	 * Executes the runnable task in a background thread.
	 *
	 * @param command The runnable task to be ran.
	 */
	public final void execute(final Runnable command)
	{
		// The Future from submit is dropped, so anything the task throws is captured in it and not
		// reported.
		this.executor.submit(command);
	}

	static
	{
		BackgroundExecutor.instance = new BackgroundExecutor();
	}
}
