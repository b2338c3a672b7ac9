/*
 * Refreshes the navigation view and then scrolls it back to the top-left origin.
 */
package cc.drareVik.newui;

final class NavigationScrollRunnable implements Runnable
{
	private ActivityNavigation navigation;
	
	NavigationScrollRunnable(ActivityNavigation instance) {
		navigation = instance;
	}

	@Override
	public final void run() {
		navigation.navigationView.refresh();
		navigation.navigationView.scrollTo(0, 0);
	}
}
