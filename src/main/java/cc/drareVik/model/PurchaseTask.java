/*
 * Runs a purchase on a LoaderThread worker; the Handler is not used, so the result reaches the
 * service's listener on the worker thread.
 */
package cc.drareVik.model;

import android.os.Handler;

import cc.lordalin.core.ScriptTask;

final class PurchaseTask implements ScriptTask {
	
	private final String userId;
	private final String adName;
	private AdPointService service;
	
	/**
	 * The userId is passed on as purchaseAd's payload.
	 */
	PurchaseTask(AdPointService service, String adName, String userId) {
		this.service = service;
		this.adName = adName;
		this.userId = userId;
	}

	@Override
	public final void loadScript(Handler ui) {
		service.purchaseAd(adName, userId);
	}
}
