package com.alvelin.adapters;

import com.alvelin.AlveLinLayout;

/**
 * Runs on the layout's scheduler: fetches the custom, exchange, premium or recommend ad of the
 * ration's type, then posts its display to the UI thread, or rolls over when there is none.
 */
final class DisplayPublicCustomTask implements Runnable {
	private PublicCustomAdapter adapter;

	DisplayPublicCustomTask(PublicCustomAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		AlveLinLayout alveLinLayout = adapter.alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		PublicCustomAdapter.publicCustom = alveLinLayout.alveLinManager.getPublicCustom(adapter.ration.key, adapter.ration.type);
		if (PublicCustomAdapter.publicCustom == null) {
			alveLinLayout.rollover();
		} else {
			alveLinLayout.handler.post(new PublicCustomDisplayTask(adapter));
		}
	}
}
