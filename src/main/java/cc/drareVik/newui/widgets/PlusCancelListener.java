/*
 * Cancel button handler of ActivityConfigurePlus; it calls the inherited cancelActivity.
 */
package cc.drareVik.newui.widgets;

import android.view.View;

final class PlusCancelListener implements View.OnClickListener {

	private ActivityConfigurePlus owner;
	
	PlusCancelListener(ActivityConfigurePlus owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View view) {
		owner.cancelActivity();
	}

}
