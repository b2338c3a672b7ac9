/*
 * Fetches the update document from AdPointService.updateUrl on a worker thread. The response body
 * is handed to the service's listener in the error slot, with null data.
 */
package cc.drareVik.model;

import android.os.Handler;

import cc.lordalin.core.HttpClient2;
import cc.lordalin.core.ScriptTask;

final class UpdateCheckTask implements ScriptTask {

	private AdPointService service;

	UpdateCheckTask(AdPointService service) {
		this.service = service;
	}

	@Override
	public final void loadScript(Handler ui) {
		String v = HttpClient2.get(AdPointService.updateUrl, null);
		if (service.listener != null) {
			service.listener.onResult(v, null);
		}
	}
}
