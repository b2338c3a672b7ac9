/*
 * A worker task that sends the ad request for the ration's key. Only when the parsed reply's
 * status is "1" does it post a display task to the layout's handler.
 */
package com.alvelin.adapters;

import com.alvelin.AlveLinLayout;
import com.alvelin.obj.Ration;

/**
 * 该类用于访问穗宗api,返回结果
 */
final class SuizongRequestRunnable implements Runnable { 

	private SuizongAPIAdapter adapter;
	private Ration ration;

	public SuizongRequestRunnable(SuizongAPIAdapter adapter,Ration ration) {
		this.adapter = adapter;
		this.ration = ration;
	}
	
	@Override
	public final void run() {
		AlveLinLayout alveLinLayout = adapter.alveLinLayoutReference.get();
		// The layout is held through a weak reference, so there is nothing to request for once it
		// has been collected.
		if (alveLinLayout == null) {
			return;
		}
		//为穗宗发送请求
		adapter.requestSuizongAD(alveLinLayout,ration.key);
		//参数校验
		if(adapter.suizongAD.status.equals("1")) {
			// Posting to the handler makes SuizongDisplayTask run on the handler's thread instead
			// of this worker thread.
			alveLinLayout.handler.post(new SuizongDisplayTask(adapter));
		}		
	}
}
