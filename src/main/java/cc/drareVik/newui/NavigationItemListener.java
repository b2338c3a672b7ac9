/*
 * Turns a clicked adapter entry into an AdItem built from its title, description and image URI,
 * and adds it through ActivityNavigationC.addItem.
 */
package cc.drareVik.newui;

import cc.drareVik.newui.adlist.AdItem;
import cc.drareVik.newui.views.datamodel.AdapterData;
import cc.drareVik.newui.views.datamodel.OnAdapterItemListener;

final class NavigationItemListener implements OnAdapterItemListener
{
	private ActivityNavigationC navigation;
	
	NavigationItemListener(ActivityNavigationC instance) {
		navigation = instance;
	}

	@Override
	public final void onAdapterItemClick(AdapterData data) {
		AdItem favorite = new AdItem(data.title, data.desc, data.imgUri);
		
		ActivityNavigationC.addItem(navigation, favorite);
	}
	
}
