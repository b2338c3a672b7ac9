/*
 * Checks several custom views. A SideMenuActivity subclass shows a FilterList as BoxView rows and
 * counts filter changes. GridScrollView lays its cells out in rows and reports taps and long taps
 * by overall position. CustomExpandableAdapter hands a child row's AdapterData to its listener.
 * SettingView keeps its child order and gets its text sizes from dimens. The events list collects
 * listener calls for the grid and expandable tests.
 */
package cc.drareVik.newui.views;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cc.drareVik.R;

import cc.drareVik.newui.superlayer.SideMenuActivity;
import cc.drareVik.newui.views.datamodel.AdapterData;
import cc.drareVik.newui.views.datamodel.AdapterDataList;
import cc.drareVik.newui.views.datamodel.CustomExpandableAdapter;
import cc.drareVik.newui.views.datamodel.OnAdapterItemListener;
import cc.lordalin.model.FilterItem;
import cc.lordalin.model.FilterList;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	private final List<String> events = new ArrayList<String>();

	public static class FilterScreen extends SideMenuActivity {
		/**
		 * Holds the container that showFilters fills with one BoxView per filter, so the test can
		 * reach each box by index.
		 */
		LinearLayout menu;
		int changes;

		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			menu = new LinearLayout(this);
			menu.setOrientation(LinearLayout.VERTICAL);
			setContentView(menu);
			// The two plain Views are extra views the side menu needs; only menu is inspected.
			initSideMenu(new View(this), menu, new View(this));
		}

		void show(FilterList filters) {
			showFilters(filters);
		}

		/**
		 * Counts each change after the base handling so the test can assert exactly one per tap.
		 */
		@Override
		protected void onFilterChanged() {
			super.onFilterChanged();
			changes++;
		}
	}

	@Test
	public void filterBoxSelectsAnOptionOfItsFilterAndTellsTheScreen() {
		FilterScreen screen = Robolectric.buildActivity(FilterScreen.class).setup().get();
		FilterList filters = new FilterList();
		FilterItem sort = new FilterItem("排序", new String[] { "new", "hot" }, null, null);
		filters.add(new FilterItem("分类", new String[] { "a", "b", "c" }, null, null));
		filters.add(sort);
		// The second option of the second filter is selected before showing, so the box must start
		// with child 1 selected.
		sort.setSelectedIndex(1);
		screen.show(filters);
		// Child 1 of menu is the box for the second filter, and its tag is the FilterItem itself.
		BoxView box = (BoxView) screen.menu.getChildAt(1);
		assertSame(sort, box.getTag());
		assertTrue(box.getChildAt(1).isSelected());
		int before = screen.changes;
		// Tapping option 0 must move the selection in both the FilterItem and the box, and call
		// onFilterChanged once.
		box.getChildAt(0).performClick();
		assertTrue(sort.isSelected(0));
		assertFalse(sort.isSelected(1));
		assertTrue(box.getChildAt(0).isSelected());
		assertFalse(box.getChildAt(1).isSelected());
		assertEquals(before + 1, screen.changes);
	}

	@Test
	public void gridCellsReportTapAndLongTapByPosition() {
		GridScrollView grid = new GridScrollView(RuntimeEnvironment.getApplication(), null);
		grid.setPageChangeListener(new PageChangeListener() {
			public void onPageSelected(int pos) {
				events.add("tap" + pos);
			}

			public boolean onItemLongClick(View v, int pos) {
				events.add("long" + pos + ((TextView) v).getText());
				return true;
			}
		});
		grid.setItems(new CharSequence[] { "s0", "s1", "s2", "s3" }, null);
		LinearLayout rows = (LinearLayout) grid.getChildAt(0);
		// Four items make two rows here, so s3 is the first cell of the second row and reports its
		// overall position, 3.
		assertEquals(2, rows.getChildCount());
		View last = ((LinearLayout) rows.getChildAt(1)).getChildAt(0);
		last.performClick();
		// performLongClick returns true because the listener's onItemLongClick returns true.
		assertTrue(last.performLongClick());
		assertEquals(Arrays.asList("tap3", "long3s3"), events);
	}

	@Test
	public void expandableRowTapHandsOnItsData() {
		AdapterDataList groups = new AdapterDataList();
		groups.add(new AdapterData("site", "", "", -1, -1));
		AdapterDataList channels = new AdapterDataList();
		channels.add(new AdapterData("news", "", "", -1, -1));
		// A child whose second field is non-empty shows both fields joined by two spaces, as
		// "music  pop".
		channels.add(new AdapterData("music", "pop", "", -1, -1));
		CustomExpandableAdapter adapter = new CustomExpandableAdapter(RuntimeEnvironment.getApplication(), groups,
				Arrays.asList(channels));
		adapter.setOnAdapterItemListener(new OnAdapterItemListener() {
			public void onAdapterItemClick(AdapterData data) {
				events.add(data.title);
			}
		});
		ExpandableListView list = new ExpandableListView(RuntimeEnvironment.getApplication());
		// Group 0, child 1 is the music entry; tapping it must hand that entry's data to the
		// listener.
		View row = adapter.getChildView(0, 1, true, null, list);
		assertEquals("music  pop", ((TextView) row).getText().toString());
		row.performClick();
		assertEquals(Arrays.asList("music"), events);
	}

	/** A trailing view set after construction, then another, takes the icon's place; the divider stays last. */
	@Test
	public void settingRowReplacesItsTrailingView() {
		Context ctx = RuntimeEnvironment.getApplication();
		SettingView row = new SettingView(ctx, null);
		// The constructor puts the divider at index 2. Two setTrailingView calls must leave three
		// children, with the latest view at index 1 and the divider still last.
		View divider = row.getChildAt(2);
		row.setTrailingView(new View(ctx));
		View second = new View(ctx);
		row.setTrailingView(second);
		assertEquals(3, row.getChildCount());
		assertSame(second, row.getChildAt(1));
		assertSame(divider, row.getChildAt(2));
	}

	/** On a dense screen the title and subtitle are the sizes their dimens give, in pixels. */
	@Test
	@Config(qualifiers = "xhdpi")
	public void settingRowTextSizesAreTheDimens() {
		Context ctx = RuntimeEnvironment.getApplication();
		LinearLayout text = (LinearLayout) new SettingView(ctx, null).getChildAt(0);
		// getTextSize is in pixels, so it must equal the dimen's pixel size. At xhdpi that differs
		// from the dimen's raw number, so a size set without unit conversion would fail.
		assertEquals(ctx.getResources().getDimensionPixelSize(R.dimen.titleTextSize), ((TextView) text.getChildAt(0)).getTextSize(), 0);
		assertEquals(ctx.getResources().getDimensionPixelSize(R.dimen.subTextSize), ((TextView) text.getChildAt(1)).getTextSize(), 0);
	}
}
