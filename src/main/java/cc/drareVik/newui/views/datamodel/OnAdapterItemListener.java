/*
 * Callback that receives the AdapterData of a clicked item.
 */
package cc.drareVik.newui.views.datamodel;

public interface OnAdapterItemListener {

	void onAdapterItemClick(AdapterData data);
}
