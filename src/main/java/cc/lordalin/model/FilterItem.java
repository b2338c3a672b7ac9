/*
 * Holds one option group's labels, its optional values, and the chosen indexes. setSelectedIndex
 * updates the chosen indexes according to the group's selection type and reports the choice to the
 * attached listener. FilterList sets index and listener when the group is added, and
 * getSelectedValues turns the selection into a comma-separated string.
 */
package cc.lordalin.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One filter group of a site (e.g. 分类): option labels and values, and the selected options.
 */
public class FilterItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title;
	public int index;
	public FilterOptionType type = FilterOptionType.FOT_ONE_SELECT;
	private final CharSequence[] keys;
	private final String[] values;
	private int[] incompatibleIndexes;
	private final List selected = new ArrayList();
	/**
	 * Not serialized, so a deserialized group has no listener until one is attached again.
	 */
	transient FilterSelectListener listener;

	public FilterItem(String title, String[] keys, String[] values, int[] incompatibleIndexes) {
		this.title = title;
		this.keys = keys;
		// Without values, every value slot is null, so getSelectedValues falls back to the labels.
		this.values = values == null ? new String[keys.length] : values;
		this.incompatibleIndexes = incompatibleIndexes;
	}

	public int getCount() {
		return keys.length;
	}

	public CharSequence[] getKeysArray() {
		return keys;
	}

	public int[] getIncompatibleFilterIndexes() {
		return incompatibleIndexes;
	}

	public void setSelectedIndex(int pos) {
		if (type == FilterOptionType.FOT_NONE_SELECT)
			return;
		// Single-select replaces the previous choice; other types accumulate, and a repeated index
		// is not stored twice.
		if (type == FilterOptionType.FOT_ONE_SELECT)
			selected.clear();
		if (!selected.contains(pos))
			selected.add(pos);
		// The listener is told even when pos was already selected.
		if (listener != null)
			listener.onFilterSelected(this, pos, true);
	}

	public void removeAllSelectedIndex() {
		selected.clear();
	}

	public boolean isSelected(int pos) {
		return selected.contains(pos);
	}

	/** The selected options' values (their labels where no value is given), joined by ",". */
	public String getSelectedValues() {
		StringBuilder sb = new StringBuilder();
		for (Object o : selected) {
			int i = (Integer) o;
			// The order follows the selection order: in a multi-select group with values {"x",
			// null, "z"}, selecting 2 and then 0 gives "z,x".
			sb.append(sb.length() > 0 ? "," : "").append(values[i] != null ? values[i] : keys[i]);
		}
		return sb.toString();
	}
}
