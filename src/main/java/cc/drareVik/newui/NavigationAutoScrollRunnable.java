/*
 * Self-rescheduling step that scrolls the navigation view: a pending page set on the activity
 * takes priority and is consumed, otherwise a random page between the view's start and end pages
 * is chosen.
 */
package cc.drareVik.newui;

import cc.lordalin.player.RandomUtil;

final class NavigationAutoScrollRunnable implements Runnable
{
	private ActivityNavigation navigation;
	
	NavigationAutoScrollRunnable(ActivityNavigation instance) {
		navigation = instance;
	}

		@Override
		public final void run() {
			int delay = 0;
			int page = -1;
			if (navigation.pendingPage < 0) {
				int startPage = navigation.navigationView.getStartPage();
				int endPage = navigation.navigationView.getEndPage();
				int p = RandomUtil.randomBetween(startPage, endPage + 1);
				
				navigation.moveToPage(navigation.navigationView, p);
				int currentPage = navigation.navigationView.getCurrentPage();
				// The delay range shrinks with the page: page 2 gives 3000 to 8000 ms, page 6
				// gives 300 to 2600 ms, and abs keeps the bound positive from page 12 on.
				int factor = currentPage * 500;
				if (currentPage < 3) {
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
				delay = 4000;
			}
			// Every pass posts itself again 1500 ms after the delay, for example 5500 ms after a
			// pending-page jump.
			navigation.handler.postDelayed(this, delay + 1500);
		}
	}
