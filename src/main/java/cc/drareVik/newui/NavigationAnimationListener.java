/*
 * When the long-press animation on a navigation item ends, shows a long styled toast saying that
 * sites cannot be deleted or added yet; start and repeat events are ignored.
 */
package cc.drareVik.newui;

import android.view.animation.Animation;
import android.widget.Toast;

import cc.drareVik.newui.dialog.ToastUtils;

final class NavigationAnimationListener implements Animation.AnimationListener
{
	private ActivityNavigation navigation;
	
	NavigationAnimationListener(ActivityNavigation instance) {
		navigation = instance;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		ToastUtils.makeStyledToast(navigation, "暂不支持删除和增加站点。", Toast.LENGTH_LONG)
		.show();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}
}
