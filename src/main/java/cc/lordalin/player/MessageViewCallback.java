/*
 * On a successful post, decodes the comment, marks it fixed and stores it as the message view's
 * pending message; then, whatever the result, notifies the view's listener if one is set.
 */
package cc.lordalin.player;

final class MessageViewCallback implements DanmakuCallback {
	private FlyMessageView mv;

	MessageViewCallback(FlyMessageView mv) {
		this.mv = mv;
	}

	@Override
	public void onResult(boolean success, Danmaku danmaku) {
		if (success && mv.messages != null) {
			danmaku.normalizeText();
			danmaku.fixed = true;
			mv.pendingMessage = danmaku;
		}
		if (mv.listener != null) {
			mv.listener.onTimeout();
		}
	}
}
