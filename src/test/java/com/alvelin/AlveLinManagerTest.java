/*
 * Tests AlveLinManager against the server without a layout. It covers fetching configuration,
 * falling back when no host answers, picking a network and rolling over in list order, uploading
 * stored statistics, and turning coordinates into a city name. Background work goes through the
 * manager's scheduler. drain() waits for it by submitting an empty task and blocking on its
 * future, which covers earlier work as long as the scheduler runs tasks in submission order.
 */
package com.alvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import com.alvelin.obj.Ration;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Configuration fetch and fall-backs, the network pick, statistics upload and city lookup. */
@RunWith(RobolectricTestRunner.class)
public class AlveLinManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		standin.StandInServer.start();
		AlveLinManager.clear();
	}

	private AlveLinManager manager(String key) {
		// Every manager here is built with the location set to us.
		AlveLinManager m = new AlveLinManager(new WeakReference(app), key, 1, false);
		m.setLocation("us");
		return m;
	}

	private static void drain(AlveLinManager m) throws Exception {
		m.scheduler.submit(() -> { }).get();
	}

	@Test
	public void refusingHostsFallBackToStoredConfigurationAndNextFetchRuns() throws Exception {
		AlveLinManager m = manager("failover-key");
		m.getConfigurationPriority();
		assertEquals(4, m.rationsList.size());
		// With the server down, expire timeout 0 and a null list force a new fetch while no host
		// answers. Four rations must still come back, with URL_INDEX at 0, both then and after a
		// further fetchConfig.
		standin.StandInServer.stop();
		try {
			AlveLinManager.clear();
			AlveLinManager.setConfigExpireTimeout(0);
			m.rationsList = null;
			m.getConfigurationPriority();
			drain(m);
			assertEquals(4, m.rationsList.size());
			assertEquals(0, AlveLinManager.URL_INDEX);
			m.fetchConfig();
			drain(m);
			assertEquals(4, m.rationsList.size());
		} finally {
			// Restores the 1800000 ms timeout and the server however the test ends, since both are
			// shared with later tests.
			AlveLinManager.setConfigExpireTimeout(1800000);
			standin.StandInServer.start();
		}
	}

	@Test
	public void expressModeParsesFreshConfigurationAfterATimestampWasStored() throws Exception {
		// The first fetch for express-key runs before clear(). The manager built with the last
		// argument true then fetches for the same key and must still parse four rations.
		manager("express-key").getConfigurationPriority();
		AlveLinManager.clear();
		AlveLinManager m = new AlveLinManager(new WeakReference(app), "express-key", 1, true);
		m.setLocation("us");
		m.fetchConfig();
		assertEquals(4, m.rationsList.size());
	}

	@Test
	public void pickAvoidsPreviousNetworkAndRollsOverByPriority() throws Exception {
		AlveLinManager m = manager("pick-key");
		m.getConfigurationPriority();
		List<String> order = new ArrayList<String>();
		for (Object r : m.rationsList)
			order.add(((Ration) r).nid);
		assertEquals("[n-wooboo, n-admob, n-house, n-exchange]", order.toString());
		Ration previous = null;
		// Forty picks in a row, each asked to avoid the previous ration, must never repeat a
		// network back to back.
		for (int i = 0; i < 40; i++) {
			Ration r = m.getRation(previous);
			if (previous != null)
				assertNotEquals(previous.nid, r.nid);
			previous = r;
		}
		// After a random pick, rollover must walk every other network in list order and then
		// return null. For example, picking n-admob gives n-wooboo, n-house, n-exchange.
		for (int i = 0; i < 10; i++) {
			Ration picked = m.getRandomRation(null);
			m.resetRollover();
			List<String> rolled = new ArrayList<String>();
			for (Ration r; (r = m.getRollover()) != null;)
				rolled.add(r.nid);
			List<String> expected = new ArrayList<String>(order);
			expected.remove(picked.nid);
			assertEquals(expected, rolled);
		}
	}

	@Test
	public void statisticsUploadClearsRowsAndCityLookupNamesArea() throws Exception {
		AlveLinManager m = manager("stats-key");
		DataBackup db = new DataBackup();
		db.open(app);
		// Two rows for the same key and network; after the upload the dump must be empty.
		db.insertData(new Object[] { "stats-key", "n-house", 27, 1, "us", 1, 1, 0, 0 });
		db.insertData(new Object[] { "stats-key", "n-house", 27, 1, "us", 1, 0, 0, 1 });
		db.close();
		AlveLinManager.isSendData = false;
		new SendDataTask(m).run();
		db.open(app);
		assertEquals("", db.getDataList());
		db.close();

		// The coordinates 22.6, 114.0 must resolve to the name checked below. cityName is static,
		// so it is emptied afterwards.
		new CityNameTask(m, 22.6, 114.0).run();
		assertEquals("Guangdong,Shenzhen", AlveLinManager.cityName);
		AlveLinManager.cityName = "";
	}
}
