/*
 * Reports a loader thread as stopped once its cancelled flag is set.
 */
package cc.lordalin.core;

final class LoaderStateListener implements Stoppable {
	private LoaderThread task = null;

	LoaderStateListener(LoaderThread task) {
		this.task = task;
	}

	@Override
	public final boolean isStopped() {
		return this.task.cancelled;
	}
}
