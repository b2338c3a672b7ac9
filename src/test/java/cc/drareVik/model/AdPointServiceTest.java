/*
 * Checks AdPointService's credit query and purchase calls, catching each reply in a listener that
 * setUp registers after StandInServer.start(). The listener copies the error and data of the
 * latest reply into the shared result array. The assertions read that array right after each call,
 * so the test relies on the listener having run before the call returns.
 */
package cc.drareVik.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppServerStandIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdPointServiceTest {
	/**
	 * Slot 0 holds the error string of the latest reply, which is null on success, and slot 1
	 * holds its data Vector; each reply overwrites both.
	 */
	private final Object[] result = new Object[2];
	private final AdPointService service = new AdPointService();

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		service.setListener(new ResultListener() {
			public void onResult(String error, Vector data) {
				result[0] = error;
				result[1] = data;
			}
		});
	}

	/** An unpaid user holds nothing, and buying through the billing service grants nothing. */
	@Test
	public void unpaidUserGetsNoAdFree() {
		service.queryCredit("user-unpaid");
		assertEquals("error", result[0]);
		assertFalse(AdPointService.hasActiveAd((Vector) result[1]));
		service.purchaseAd("永久去广告", "user-unpaid");
		assertEquals("error", result[0]);
		service.queryCredit("user-unpaid");
		// After the failed purchase the user's list must be empty, which is stricter than holding
		// only inactive entries.
		assertEquals(0, ((Vector) result[1]).size());
	}

	/** Entitlements the server holds come back; only running ones count as ad-free. */
	@Test
	public void paidEntitlementsAreRead() {
		AppServerStandIn.paid.put("user-paid", "[{AC0D4993-3E9E-4B91-943B-579BC75C09CA}30]");
		AppServerStandIn.paid.put("user-expired", "[{10749712-F614-4613-BAD0-7FDA60F50517}-1]");
		service.queryCredit("user-paid");
		assertEquals(null, result[0]);
		// The first entry read back for this user must carry the name and the 30 remaining days
		// set in the paid map above.
		AdEntry entry = (AdEntry) ((Vector) result[1]).get(0);
		assertEquals("永久去广告", entry.name);
		assertEquals(30, entry.remainingDays);
		assertTrue(AdPointService.hasActiveAd((Vector) result[1]));
		service.queryCredit("user-expired");
		assertFalse(AdPointService.hasActiveAd((Vector) result[1]));
	}
}
