/*
 * A WebView that owns a loading image and turns touches into album navigation. On each touch-down
 * it may ask the activity's handler to show the close button, guarded by the activity's static
 * closeTimerDue and closeAllowed flags. On touch-up, a fast horizontal swipe slides the activity's
 * album flipper to the previous or next page, wraps currentIndex within albumCount and redraws the
 * page indicator. If the button was just shown, a CloseTimerThread is then started to remove it
 * after five seconds.
 */
package com.tencent.mobwin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.tencent.mobwin.core.Logger;
import com.tencent.mobwin.core.ResourceCache;
import com.tencent.mobwin.core.view.LoadingImageView;
import com.tencent.mobwin.utils.BitmapUtil;

final class SwipeWebView extends WebView {

	final MobinWINBrowserActivity activity;
	private LoadingImageView progressBar;
	private Context context;
	/**
	 * Event time of the last ACTION_DOWN, used to measure how long a swipe took.
	 */
	private long downTime;
	private float downX;
	private float downY;
	/**
	 * Set once a move drifts more than 10 px from the down point in either axis; reset on every
	 * down.
	 */
	private boolean moved = false;
	/**
	 * Down x position; the swipe's direction and distance are measured from it.
	 */
	private float startX;

	public SwipeWebView(MobinWINBrowserActivity activity, Context context) {
		super(context);
		this.activity = activity;
		this.context = context;
		// The loading image uses the activity as its context and starts hidden; the loading
		// clients show and hide it.
		progressBar = new LoadingImageView(activity);
		progressBar.setImageBitmap(ResourceCache.getInstance().getBitmap("process_bar.png",
				Bitmap.DENSITY_NONE));
		progressBar.setVisibility(View.GONE);
	}

	public final LoadingImageView getProgressBar() {
		return progressBar;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// The superclass sees every event first, so scrolling and link taps keep working; the
		// gesture logic runs only while the view is clickable.
		boolean handled = super.onTouchEvent(event);
		if (isClickable()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				startX = event.getX();
				downTime = event.getEventTime();
				moved = false;
				// The button is shown only when closeTimerDue is false and closeAllowed is
				// true. Both flags then block it until CloseTimerThread sets closeAllowed again.
				if ((MobinWINBrowserActivity.closeTimerDue)
						|| (!MobinWINBrowserActivity.closeAllowed))
					break;
				Message message = Message.obtain();
				message.what = 11;
				activity.receiver.sendMessage(message);
				// The flags mark the button as shown, so the following ACTION_UP starts exactly
				// one close timer.
				MobinWINBrowserActivity.closeTimerDue = true;
				MobinWINBrowserActivity.closeAllowed = false;
				Logger.info("CloseMessage", "SHOW");
				break;
			case MotionEvent.ACTION_UP:
				float upX = event.getX();
				long upTime = event.getEventTime();
				float distance = Math.abs(startX - upX);
				long duration = upTime - downTime;
				Logger.debug("Touch Event:", "Distance: " + distance + "px Time: " + duration
						+ "ms");
				// A fast horizontal swipe flips the album
				if (Math.abs(event.getY() - downY) < 100.0D) {
					// A finger moving right in under 400 ms and over 50 px shows the previous
					// page; for example, down at x=100 and up at x=180 after 300 ms qualifies.
					if ((startX < upX) && (duration < 400L) && (distance > 50.0F)) {
						ViewFlipper inFlipper = activity.albumFlipper;
						// The new view slides in from one parent width left and the old one
						// leaves to the right.
						Animation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
								-1.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
						inAnimation.setDuration(500L);
						inAnimation
								.setInterpolator(new AccelerateInterpolator());
						inFlipper.setInAnimation(inAnimation);
						ViewFlipper outFlipper = activity.albumFlipper;
						Animation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
								0.0F, Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
						outAnimation.setDuration(500L);
						outAnimation
								.setInterpolator(new AccelerateInterpolator());
						outFlipper.setOutAnimation(outAnimation);
						activity.albumFlipper.showPrevious();
						// Going back from page 0 wraps to the last page; with 4 pages, index 0
						// becomes 3.
						if (activity.currentIndex == 0)
							activity.currentIndex = (-1 + activity.albumCount);
						else
							activity.currentIndex = -1 + activity.currentIndex;
						// The indicator is rebuilt as a 75 by 12 bitmap that marks currentIndex
						// out of albumCount.
						Bitmap indicator = BitmapUtil.createPageIndicator(75, 12,
								activity.albumCount, activity.currentIndex,
								activity);
						activity.albumIndicator.setImageBitmap(indicator);
						progressBar.refreshDrawableState();
					}
					// A left swipe mirrors the case above: the new view enters from the right, the
					// old one leaves to the left, and showNext is called.
					if ((startX > upX) && (duration < 400L) && (distance > 50.0F)) {
						ViewFlipper inFlipper = activity.albumFlipper;
						Animation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
								1.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
						inAnimation.setDuration(500L);
						inAnimation
								.setInterpolator(new AccelerateInterpolator());
						inFlipper.setInAnimation(inAnimation);
						ViewFlipper outFlipper = activity.albumFlipper;
						Animation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
								0.0F, Animation.RELATIVE_TO_PARENT, -1.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
						outAnimation.setDuration(500L);
						outAnimation
								.setInterpolator(new AccelerateInterpolator());
						outFlipper.setOutAnimation(outAnimation);
						activity.albumFlipper.showNext();
						// Going forward from the last page wraps to 0; with 4 pages, index 3
						// becomes 0.
						if (activity.currentIndex == -1 + activity.albumCount)
							activity.currentIndex = 0;
						else
							activity.currentIndex = 1 + activity.currentIndex;
						Bitmap indicator = BitmapUtil.createPageIndicator(75, 12,
								activity.albumCount, activity.currentIndex,
								activity);
						activity.albumIndicator.setImageBitmap(indicator);
						progressBar.refreshDrawableState();
					}

				}
				// The timer starts only after a down has shown the button. Clearing closeTimerDue
				// first keeps later ups from starting a second thread while closeAllowed stays
				// false.
				if ((MobinWINBrowserActivity.closeTimerDue)
						&& (!MobinWINBrowserActivity.closeAllowed)) {
					MobinWINBrowserActivity.closeTimerDue = false;
					new CloseTimerThread(this).start();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Example: a down at (50, 50) followed by a move to (55, 62) sets moved, because
				// the y drift of 12 exceeds 10.
				moved = moved || Math.abs(event.getX() - downX) > 10.0D
						|| Math.abs(event.getY() - downY) > 10.0D;
				break;
			default:
				break;
			}
		}
		// Returning true for a clickable view keeps the rest of the touch sequence coming here
		// even when the superclass did not consume it.
		return (handled) || (isClickable());
	}
}
