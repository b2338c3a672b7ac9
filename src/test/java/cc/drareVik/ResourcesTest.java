/*
 * Guards resource ids that the code uses as literal numbers. A layout inflated by number must
 * contain views with the given ids, and two R constants must keep their values.
 */
package cc.drareVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	/** The code names resources by number: the pinned ids keep those values and inflate. */
	@Test
	public void pinnedIdsKeepTheirValues() {
		// A renumbered resource makes one of these lookups or equalities fail.
		View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(2130903059, null);
		assertNotNull(row.findViewById(2131492923));
		assertNotNull(row.findViewById(2131492925));
		assertEquals(2131296306, R.string.favorite_remove_failed);
		assertEquals(2130837602, R.drawable.toast_bg);
	}
}
