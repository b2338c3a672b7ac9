/*
 * Runnable that calls displayWinsAD on the adapter it holds.
 */
package com.alvelin.adapters;

final class WinsDisplayTask implements Runnable {
	public WinsDisplayTask(WinsAPIAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	private WinsAPIAdapter adapter;

	@Override
	public void run() {
		adapter.displayWinsAD();
	}
}
