/*
 * Forwards a click on a list position to ActivityNavigation.handleItemClick; the view and the row
 * id are not used.
 */
package cc.drareVik.newui;

import android.view.View;
import android.widget.AdapterView;

final class NavigationItemClickListener implements AdapterView.OnItemClickListener
{
	private ActivityNavigation navigation;
	
	NavigationItemClickListener(ActivityNavigation instance) {
		navigation = instance;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		ActivityNavigation.handleItemClick(navigation, position);
	}
}
