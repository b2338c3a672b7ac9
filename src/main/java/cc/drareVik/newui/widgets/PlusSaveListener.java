/*
 * Create button handler that saves through ActivityConfigurePlus.saveWidget.
 */
package cc.drareVik.newui.widgets;

import android.view.View;

final class PlusSaveListener implements View.OnClickListener {

	private ActivityConfigurePlus owner;
	
	PlusSaveListener(ActivityConfigurePlus owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View view) {
		this.owner.saveWidget();
	}
}
