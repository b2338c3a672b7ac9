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
			int timerInt = 0;
			int page = -1;
			if (navigation.pendingPage < 0) {
				int sPoints = navigation.navigationView.getStartPage();
				int ePoints = navigation.navigationView.getEndPage();
				int p = RandomUtil.randomBetween(sPoints, ePoints + 1);
				
				navigation.moveToPage(navigation.navigationView, p);
				int pointCove = navigation.navigationView.getCurrentPage();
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
			navigation.handler.postDelayed(this, timerInt + 1500);
		}
	}
