/*
 * Thread that passes the given params to the adapter's httpRequest with the request kind "imps",
 * keeping that call off the caller's thread.
 */
package com.alvelin.adapters;

import java.util.HashMap;

final class SuizongImpsThread extends Thread {
	SuizongImpsThread(final SuizongAPIAdapter suizongAPIAdapter,
			final HashMap params) {
		this.adapter = suizongAPIAdapter;
		this.params = params;
	}

	private SuizongAPIAdapter adapter;
	private final HashMap params;

	@Override
	public final void run() {
		adapter.httpRequest(params, "imps");
	}
}
