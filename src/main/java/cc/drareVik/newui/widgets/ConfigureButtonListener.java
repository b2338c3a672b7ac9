/*
 * Cancel button handler that calls cancelActivity on its ActivityConfigure.
 */
package cc.drareVik.newui.widgets;

import android.view.View;

final class ConfigureButtonListener implements View.OnClickListener {

	private ActivityConfigure owner;
	ConfigureButtonListener(ActivityConfigure owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View view) {
		owner.cancelActivity();
	}
}
