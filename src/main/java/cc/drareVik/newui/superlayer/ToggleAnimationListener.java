/*
 * Finishes the side-menu slide at the end of the animation. Showing reveals the overlay; hiding
 * resets the view's x to 0 and hides the overlay.
 */
package cc.drareVik.newui.superlayer;

import android.view.View;
import android.view.animation.Animation;

/**
 * 侧边菜单隐藏回调处理。
 */
final class ToggleAnimationListener implements Animation.AnimationListener {
	private SideMenuActivity activity;
	private final boolean show;
	private final View view;

	ToggleAnimationListener(SideMenuActivity that, boolean show, View view) {
		this.activity = that;
		this.show = show;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (show) {
			activity.menuOverlay.setVisibility(View.VISIBLE);
		} else {
			// X is reset only after the slide ends, so the view returns to its resting spot
			// without jumping mid-animation.
			activity.setViewX(view, 0.0F);
			activity.menuOverlay.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
