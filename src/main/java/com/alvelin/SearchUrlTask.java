/* Tries the configuration on the next base host. */
package com.alvelin;

final class SearchUrlTask implements Runnable {
	private final AlveLinManager manager;

	SearchUrlTask(AlveLinManager manager) {
		this.manager = manager;
	}

	public void run() {
		manager.searchURL();
	}
}
