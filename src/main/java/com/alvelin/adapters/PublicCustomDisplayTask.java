/*
 * Runnable that calls displayPublicCustom on its adapter and does no other work.
 */
package com.alvelin.adapters;

final class PublicCustomDisplayTask implements Runnable {
	public PublicCustomDisplayTask(PublicCustomAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	private PublicCustomAdapter adapter;

	@Override
	public void run() {
		adapter.displayPublicCustom();
	}
}
