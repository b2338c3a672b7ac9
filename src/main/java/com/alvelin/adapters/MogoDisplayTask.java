/*
 * Runnable that calls displayMogo on the adapter it holds.
 */
package com.alvelin.adapters;

final class MogoDisplayTask implements Runnable {
	public MogoDisplayTask(MogoAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	private MogoAdapter adapter;

	@Override
	public void run() {
		adapter.displayMogo();
	}
}
