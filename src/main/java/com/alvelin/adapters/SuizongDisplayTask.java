package com.alvelin.adapters;

/**
 * Runnable that shows the Suizong ad through the given adapter.
 */
final class SuizongDisplayTask implements Runnable {
	public SuizongDisplayTask(SuizongAPIAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	private SuizongAPIAdapter adapter;

	@Override
	public void run() {
		adapter.displaySuizongAD();
	}

}
