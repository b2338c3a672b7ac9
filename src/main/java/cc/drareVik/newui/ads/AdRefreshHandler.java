/*
 * Calls AdLoader.refresh for its owner on the handler's thread whenever any message arrives. The
 * message contents are ignored.
 */
package cc.drareVik.newui.ads;

import android.os.Handler;
import android.os.Message;

final class AdRefreshHandler extends Handler 
{
	private AdLoader owner = null;
	
	AdRefreshHandler(AdLoader owner)
	{
		this.owner = owner;
	}
	
	public void handleMessage(Message msg)
	{
		AdLoader.refresh(owner);
	}
}
