/*
 * Runs one ScriptTask on its own thread and passes it the handler. ThreadState tracks progress:
 * PAUSE when the thread is built, RUNNING while loadScript runs, QUIT after it returns. The public
 * cancelled flag is what LoaderStateListener reads.
 */
package cc.lordalin.core;

import android.os.Handler;

public final class LoaderThread extends Thread {

	private Handler handler = null;
	private ThreadState state;
	public Boolean cancelled = false;
	private ScriptTask task = null;

	public LoaderThread(ScriptTask task, Handler handler) {
		if (handler != null) {
			this.handler = handler;
		}

		this.task = task;
		this.state = ThreadState.PAUSE;
	}

	public final ThreadState getLoaderState() {
		return this.state;
	}

	@Override
	public final void run() {
		this.state = ThreadState.RUNNING;
		if (this.task != null) {
			new LoaderStateListener(this);
			getId();
			this.task.loadScript(this.handler);
		}
		this.state = ThreadState.QUIT;
	}

}
