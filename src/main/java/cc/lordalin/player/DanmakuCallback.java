/*
 * Receives the outcome of posting a comment: whether it succeeded, plus the comment that was
 * posted.
 */
package cc.lordalin.player;

public interface DanmakuCallback {
	public void onResult(boolean success, Danmaku danmaku);
}
