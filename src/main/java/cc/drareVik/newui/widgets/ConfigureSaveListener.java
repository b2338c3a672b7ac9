/*
 * Save button handler that calls saveWidget on its ActivityConfigure.
 */
package cc.drareVik.newui.widgets;

import android.view.View;

final class ConfigureSaveListener implements View.OnClickListener {

	private ActivityConfigure owner;
	ConfigureSaveListener(ActivityConfigure owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View view) {
		owner.saveWidget();
	}

}
