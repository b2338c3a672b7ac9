package com.alvelin.adapters;

import com.alvelin.AlveLinLayout;

/**
 * Runs on the layout's scheduler: fetches the house ad for the ration's point id, then posts its
 * display to the UI thread, or rolls over when there is none.
 */
final class MogoScheduleRunnable implements Runnable {
	private MogoAdapter adapter;

	MogoScheduleRunnable(MogoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		AlveLinLayout alveLinLayout = adapter.alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		MogoAdapter.mogo = alveLinLayout.alveLinManager.getMogo(adapter.ration.key);
		if (MogoAdapter.mogo == null) {
			alveLinLayout.rollover();
		} else {
			alveLinLayout.handler.post(new MogoDisplayTask(adapter));
		}
	}
}
