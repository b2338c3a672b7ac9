package cc.drareVik.newui;

import cc.lordalin.player.RandomUtil;

/**
 * run posts itself back to the handler, so later passes run on the handler's thread.
 */
final class NavigationAutoScrollThread extends Thread
{
	private ActivityNavigation navigation;
	
	NavigationAutoScrollThread(ActivityNavigation instance) {
		super();
		navigation = instance;
	}

	@Override
	public final void run(){
		int timerInt = 0;
		int page = -1;
		if (navigation.pendingPage < 0){
			int sPoints = navigation.navigationView.getStartPage();
			int ePoints = navigation.navigationView.getEndPage();
			int p = RandomUtil.randomBetween(sPoints, ePoints + 1);
			navigation.moveToPage(navigation.navigationView, p);
			int pointCove = navigation.navigationView.getCurrentPage();
			// Bounds shrink as the page grows. Page 2 gives 3000 and 8000, and page 4 gives 300
			// and 3600. abs turns negative bounds positive from page 12.
			int factor = pointCove * 500;
			if (pointCove < 3) {
				timerInt = RandomUtil.randomBetween(3000, Math.abs(9000 - factor));
			} else {
				timerInt = RandomUtil.randomBetween(300, Math.abs(5600 - factor));
			}
		} else {
			//滚动到指定的页
			page = navigation.pendingPage;
			//用完就恢复为-1
			navigation.pendingPage = -1;
			navigation.moveToPage(navigation.navigationView, page);
			timerInt = 4000;
		}
		// Each pass reschedules itself 1500 ms past timerInt, so it never stops on its own.
		navigation.handler.postDelayed(this, timerInt + 1500);
	}

}
