package cc.lordalin.model;

import java.util.ArrayList;

/**
 * A site's filter groups plus the search keywords. Selecting an option clears the groups that it
 * is incompatible with.
 */
public class FilterList extends ArrayList {
	private static final long serialVersionUID = 1L;
	public transient FilterSelectListener itemSelectedChangedListener;
	public String keywords = "";

	@Override
	public boolean add(Object o) {
		FilterItem item = (FilterItem) o;
		item.index = size();
		item.listener = new IncompatibleFilterDeselector(this);
		return super.add(item);
	}

	public int getCount() {
		return size();
	}

	public String getKeywords() {
		return keywords == null ? "" : keywords;
	}

	/** Each group's selected values, groups joined by "|". */
	public String getSelectedValues() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < size(); i++)
			sb.append(i > 0 ? "|" : "").append(((FilterItem) get(i)).getSelectedValues());
		return sb.toString();
	}
}
