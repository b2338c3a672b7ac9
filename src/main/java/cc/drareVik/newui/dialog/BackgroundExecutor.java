/*
 * Process-wide singleton that runs submitted tasks on a fixed thread pool created once at class
 * load.
 */
package cc.drareVik.newui.dialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
	private ExecutorService executor;
	private static BackgroundExecutor instance;

	static {
		instance = new BackgroundExecutor();
	}

	private BackgroundExecutor() {
		int coreNum = Runtime.getRuntime().availableProcessors();
		// The pool has five threads per core, so 4 cores give 20 threads.
		executor = Executors.newFixedThreadPool(5 * coreNum);
	}

	public static BackgroundExecutor getInstance() {
		return instance;
	}

	public final void execute(Runnable task) {
		executor.submit(task);
	}
}
