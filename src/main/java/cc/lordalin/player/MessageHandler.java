package cc.lordalin.player;

import android.os.Handler;
import android.os.Message;

/**
 * The message view's frame clock: message 11 adds a comment that has just been posted, redraws
 * and queues the next frame.
 */
final class MessageHandler extends Handler {
	private FlyMessageView view;

	MessageHandler(FlyMessageView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what != 11) {
			super.handleMessage(message);
			return;
		}
		Danmaku posted = this.view.pendingMessage;
		if (posted != null && this.view.messages != null) {
			this.view.pendingMessage = null;
			this.view.messages.add(posted);
		}
		this.view.invalidate();
		sendEmptyMessageDelayed(11, 40L);
	}
}
