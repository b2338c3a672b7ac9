/*
 * Routes messages for a FlyMessageViewPro: message 11 calls the view's invalidate(), and every
 * other message goes to Handler's default handling.
 */
package cc.lordalin.player;

import android.os.Handler;
import android.os.Message;

final class ViewRefreshHandler extends Handler
{
	private FlyMessageViewPro view;

	ViewRefreshHandler(FlyMessageViewPro view)
	{
		this.view = view;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 11:
				this.view.invalidate();
				return;
			default:
				super.handleMessage(message);
				return;
		}
	}
}
