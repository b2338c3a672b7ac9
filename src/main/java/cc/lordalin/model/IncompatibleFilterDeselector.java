/*
 * When a filter item becomes selected, clears the selection of each filter it lists as
 * incompatible and reports each cleared filter to the list's change listener as deselected. Its
 * own index and any index at or beyond the list's count are skipped. Deselect events and items
 * with no incompatible list do nothing.
 */
package cc.lordalin.model;

final class IncompatibleFilterDeselector implements FilterSelectListener
{
	private FilterList filters;

	IncompatibleFilterDeselector(FilterList flist)
	{
		this.filters = flist;
	}

	@Override
	public void onFilterSelected(FilterItem item, int position, boolean selected)
	{
		int[] incompatibleIndexes = item
				.getIncompatibleFilterIndexes();
		if ((incompatibleIndexes == null) || (!selected))
			return;
		for (int i = 0;; i++)
		{
			if (i >= incompatibleIndexes.length)
			{
				return;
			}
			if (incompatibleIndexes[i] == item.index)
				continue;
			if (incompatibleIndexes[i] >= this.filters.getCount())
			{
				continue;
			}
			((FilterItem) this.filters
					.get(incompatibleIndexes[i])).removeAllSelectedIndex();
			if (this.filters.itemSelectedChangedListener == null)
				continue;
			this.filters.itemSelectedChangedListener.onFilterSelected((FilterItem) this.filters.get(incompatibleIndexes[i]), incompatibleIndexes[i], false);
		}
	}
}
