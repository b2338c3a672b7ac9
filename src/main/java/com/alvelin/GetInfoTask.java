/* Refreshes the configuration from the network after a stored or bundled one was used. */
package com.alvelin;

final class GetInfoTask implements Runnable {
	private final AlveLinManager manager;

	GetInfoTask(AlveLinManager manager) {
		this.manager = manager;
	}

	public void run() {
		manager.fetchConfig();
	}
}
