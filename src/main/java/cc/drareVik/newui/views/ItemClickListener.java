/*
 * Callback that receives the clicked view and its position.
 */
package cc.drareVik.newui.views;

import android.view.View;

public interface ItemClickListener {
	public void onItemClick(View v, int pos);
}
