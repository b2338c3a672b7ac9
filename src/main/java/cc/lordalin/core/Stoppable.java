/*
 * Polled stop check; LoaderStateListener answers from the cancelled flag of LoaderThread.
 */
package cc.lordalin.core;

public interface Stoppable {
	/** 动作是否已停止 */
	public boolean isStopped();
}
