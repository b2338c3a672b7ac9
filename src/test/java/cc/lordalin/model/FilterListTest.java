/*
 * Checks that selecting an option in one FilterItem of a FilterList clears the other items'
 * selections and notifies the list's listener for each one cleared. getSelectedValues joins one
 * value per item with '|', in list order. An item with no selection contributes an empty string.
 * An item with a value array contributes the value at the selected index, and an item without one
 * contributes its label.
 */
package cc.lordalin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class FilterListTest {
	@Test
	public void selectingClearsTheIncompatibleFiltersAndTellsTheScreen() {
		FilterList list = new FilterList();
		FilterItem category = new FilterItem("分类", new String[] { "all", "movie" }, null, new int[] { 1, 2, 7 });
		FilterItem sort = new FilterItem("排序", new String[] { "new", "hot" }, new String[] { "n", "h" }, null);
		FilterItem year = new FilterItem("年份", new String[] { "2011", "2012" }, null, null);
		list.add(category);
		list.add(sort);
		list.add(year);
		final List<String> told = new ArrayList<String>();
		list.itemSelectedChangedListener = new FilterSelectListener() {
			public void onFilterSelected(FilterItem item, int position, boolean selected) {
				told.add(item.title + position + selected);
			}
		};
		sort.setSelectedIndex(1);
		year.setSelectedIndex(0);
		// The category item has no selection, so its slot is empty. Sort gives "h" from its value
		// array, and year gives the label "2011" because it has no value array.
		assertEquals("|h|2011", list.getSelectedValues());
		category.setSelectedIndex(1);
		// Selecting the same index a second time clears and notifies again, which is why the
		// listener records four entries instead of two.
		category.setSelectedIndex(1);
		assertFalse(sort.isSelected(1));
		assertTrue(category.isSelected(1));
		assertEquals("movie||", list.getSelectedValues());
		// Each entry is the item title, the item's position in the list (sort is 1, year is 2),
		// and false.
		assertEquals("[排序1false, 年份2false, 排序1false, 年份2false]", told.toString());
	}
}
