/*
 * Callback that receives the Button which was clicked.
 */
package cc.drareVik.newui.views;

import android.widget.Button;

public interface ButtonClickListener {
	public void onButtonClick(Button v);
}
