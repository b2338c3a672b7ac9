/*
 * Three run states, PAUSE, RUNNING and QUIT, in that ordinal order.
 */
package cc.lordalin.core;

public enum ThreadState {
	PAUSE, RUNNING, QUIT
}
