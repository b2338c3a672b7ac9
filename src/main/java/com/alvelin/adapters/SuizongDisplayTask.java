package com.alvelin.adapters;

/**
 * Runnable that shows the Suizong ad through the adapter given as the second argument.
 */
final class SuizongDisplayTask implements Runnable {
	public SuizongDisplayTask(SuizongAPIAdapter sAdapter,
			SuizongAPIAdapter adapter) {
		super();
		this.suizongAdapter = sAdapter;
		this.adapter = adapter;
	}

	private SuizongAPIAdapter suizongAdapter;
	private SuizongAPIAdapter adapter;

	@Override
	public void run() {
		adapter.displaySuizongAD();
	}

}
