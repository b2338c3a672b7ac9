/*
 * A view click listener tied to an ActivityTest2; its onClick body is empty, so clicks change
 * nothing.
 */
package cc.drareVik.newui;

import android.view.View;

final class ActivityTest2ClickListener implements View.OnClickListener {

	private ActivityTest2 activity;
	
	ActivityTest2ClickListener(ActivityTest2 instance) {
		activity = instance;
	}

	@Override
	public final void onClick(View v) {
	}
}
