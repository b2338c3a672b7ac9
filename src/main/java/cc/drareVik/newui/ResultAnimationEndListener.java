/*
 * Puts off building the ActivityResult menu until the attached animation has finished.
 */
package cc.drareVik.newui;

import android.view.animation.Animation;

/**
 * Calls ActivityResult.fillMenu when the animation ends; start and repeat events are ignored.
 */
final class ResultAnimationEndListener implements Animation.AnimationListener {
    private ActivityResult result;

    ResultAnimationEndListener(ActivityResult result) {
        this.result = result;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // This runs each time the animation ends, so an animation that is started again fills the
        // menu again.
        ActivityResult.fillMenu(result);
    }
}
