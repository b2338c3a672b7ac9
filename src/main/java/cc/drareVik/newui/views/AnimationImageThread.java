package cc.drareVik.newui.views;

import android.view.View;

/**
 * Steps the animation of an {@link AnimationImageView}, rescheduling itself on the view's handler.
 */
final class AnimationImageThread extends Thread
{
	/**
	 * The animation image view that needs the thread created.
	 */
	private AnimationImageView view;

	/**
	 * Creates a new instance for the AnimationImageThread.
	 *
	 * @param view The animation image view that needs the thread created.
	 */
    AnimationImageThread(final AnimationImageView view) {
        super();

        this.view = view;
    }

    /**
     * Processes the animation details.
     */
    @Override
    public final void run() {

        if(this.view.getVisibility() != View.VISIBLE)
        {
			// While hidden, the counters freeze and visibility is checked again every 130 ms.
			this.view.handler.postDelayed(this, 130);
        }
        else
        {
	    	
			//Advance the animation counters
			this.view.progress += 15;
			// From 0, progress reaches 255 on step 17 with alpha at 85. Step 18 exceeds 255 and
			// finishes, after about 2.3 s.
			this.view.alpha -= 10;
	
			//Are we done animating?
			if (this.view.progress <= 255) {
				this.view.postInvalidate();
				this.view.handler.postDelayed(this, 130);
			} else {
				this.view.alpha = 255;
				this.view.progress = 0;
	
				this.view.onAnimationFinished();
	
				this.view.animating = false;
			}
        }
    }
}
