/*
 * Runnable that calls displayBaidu on the adapter it was built with.
 */
package com.alvelin.adapters;

final class BaiduDisplayTask implements Runnable {
	public BaiduDisplayTask(BaiduJsonAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	private BaiduJsonAdapter adapter;

	@Override
	public void run() {
		adapter.displayBaidu();
	}
}
