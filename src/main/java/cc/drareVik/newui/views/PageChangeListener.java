/*
 * Callback for page selection and long clicks; long clicks return whether they were handled.
 */
package cc.drareVik.newui.views;

import android.view.View;

public interface PageChangeListener {

	public void onPageSelected(int pos);

	public boolean onItemLongClick(View v, int pos);
}
