/*
 * Runs queryCredit on a LoaderThread worker, so the service's listener is called on that worker
 * thread.
 */
package cc.drareVik.model;

import android.os.Handler;

import cc.lordalin.core.ScriptTask;

final class QueryTask implements ScriptTask {
	private final String query;
	private AdPointService service;
	
	QueryTask(AdPointService service, String query) {
		this.service = service;
		this.query = query;
	}

	@Override
	public final void loadScript(Handler ui) {
		service.queryCredit(query);
	}
}
