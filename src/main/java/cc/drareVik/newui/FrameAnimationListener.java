/*
 * Finishes a page-change animation on the frame: on start it sets frame.y to the given offset; on
 * end it shows the target page, makes the content view visible, clears the animating flag and then
 * passes the end event on to an optional chained listener.
 */
package cc.drareVik.newui;

import android.view.animation.Animation;

final class FrameAnimationListener implements Animation.AnimationListener {
	private final Animation.AnimationListener listener;
	private final int page;
	private final int yOffset;
	private ActivityFrame frame;
	
	FrameAnimationListener(ActivityFrame activity, int yOffset, int page, 
			Animation.AnimationListener listener) {
		frame = activity;
		this.yOffset = yOffset;
		this.page = page;
		this.listener = listener;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		frame.showPage(page);
		ActivityFrame.setViewVisible(frame,frame.contentView, true);
		frame.animating = false;
		// The chained listener runs after the frame state is updated, so it sees animating as
		// false.
		if (listener != null) {
			listener.onAnimationEnd(animation);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		frame.y = yOffset;
	}
}
