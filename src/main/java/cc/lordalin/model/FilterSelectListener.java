/*
 * Callback for a filter item at a position becoming selected or deselected.
 */
package cc.lordalin.model;

public abstract interface FilterSelectListener
{
  public abstract void onFilterSelected(FilterItem item, int position, boolean selected);
}
