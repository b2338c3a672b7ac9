/*
 * Fetches a Wins ad for the ration's key into the static WinsAPIAdapter.winsAD. When none comes
 * back it rolls the layout over; otherwise it posts a WinsDisplayTask to the layout's handler.
 */
package com.alvelin.adapters;

import com.alvelin.AlveLinLayout;
import com.alvelin.obj.Ration;

final class WinsAdLoadTask implements Runnable {
	public WinsAdLoadTask(WinsAPIAdapter adapter, Ration ration) {
		super();
		this.adapter = adapter;
		this.ration = ration;
	}

	private WinsAPIAdapter adapter;
	private Ration ration;

	@Override
	public void run() {
		AlveLinLayout alveLinLayout = adapter.alveLinLayoutReference
				.get();
		// A null layout ends the task quietly, with no fetch and no rollover.
		if (alveLinLayout == null) {
			return;
		}
		WinsAPIAdapter.winsAD = WinsAPIAdapter.getWinsAD(alveLinLayout,
				ration.key);

		if (WinsAPIAdapter.winsAD == null) {// 获取广告
			alveLinLayout.rollover();
			return;
		} else {
			alveLinLayout.handler.post(new WinsDisplayTask(adapter));
		}
	}

}
