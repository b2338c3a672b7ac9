/*
 * Runs the same scrolling step as NavigationAutoScrollRunnable, packaged as a Thread: it consumes
 * a pending page if one is set, otherwise jumps to a random page in the view's range, and then
 * posts itself to the activity's handler.
 */
package cc.drareVik.newui;

import cc.lordalin.player.RandomUtil;

final class NavigationAutoScrollThread extends Thread
{
	private ActivityNavigation navigation;
	
	NavigationAutoScrollThread(ActivityNavigation instance) {
		super();
		navigation = instance;
	}

	@Override
	public final void run(){
		int delay = 0;
		int page = -1;
		if (navigation.pendingPage < 0){
			int startPage = navigation.navigationView.getStartPage();
			int endPage = navigation.navigationView.getEndPage();
			int p = RandomUtil.randomBetween(startPage, endPage + 1);
			navigation.moveToPage(navigation.navigationView, p);
			int currentPage = navigation.navigationView.getCurrentPage();
			int factor = currentPage * 500;
			if (currentPage < 3) {
				// Page 0 gives a range of 3000 to 9000 ms; page 4 falls to the second rule, 300 to
				// 3600 ms.
				delay = RandomUtil.randomBetween(3000, Math.abs(9000 - factor));
			} else {
				delay = RandomUtil.randomBetween(300, Math.abs(5600 - factor));
			}
		} else {
			//滚动到指定的页
			page = navigation.pendingPage;
			//用完就恢复为-1
			navigation.pendingPage = -1;
			navigation.moveToPage(navigation.navigationView, page);
			// A fixed 4000 ms follows a requested page, so the next pass comes 5500 ms later.
			delay = 4000;
		}
		// Each pass reschedules itself 1500 ms past the delay, so it never stops on its own.
		navigation.handler.postDelayed(this, delay + 1500);
	}

}
