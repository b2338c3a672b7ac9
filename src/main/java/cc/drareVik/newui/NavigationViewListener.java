/*
 * Connects the navigation view's page and long-press events to the activity: a selected page is
 * handled like an item click, and a long press on an index inside the site list plays the scale
 * animation, whose end shows a toast.
 */
package cc.drareVik.newui;

import cc.drareVik.R;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cc.drareVik.newui.views.PageChangeListener;

final class NavigationViewListener implements PageChangeListener
{
	private ActivityNavigation navigation;
	
	NavigationViewListener(ActivityNavigation instance) {
		navigation = instance;
	}

	@Override
	public final void onPageSelected(int index){
		ActivityNavigation.handleItemClick(navigation, index);
	}

	@Override
	public final boolean onItemLongClick(View view, int index) {
		// Indexes at or past sites.size() get no animation.
		if (navigation.sites != null && navigation.sites.size() > index) {
			Animation animation = AnimationUtils.loadAnimation(
					navigation, R.anim.scale);
			animation.setAnimationListener(new NavigationAnimationListener(navigation));
			
			view.startAnimation(animation);
		}
		// The long press is consumed in both cases.
		return true;
	}
	
}
