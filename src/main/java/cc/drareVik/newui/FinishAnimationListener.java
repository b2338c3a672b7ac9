/*
 * Finishes ActivityResult once the attached animation ends, so the animation plays out before the
 * activity closes. Start and repeat events do nothing.
 */
package cc.drareVik.newui;

import android.view.animation.Animation;

final class FinishAnimationListener implements Animation.AnimationListener {
    private ActivityResult result;

    FinishAnimationListener(ActivityResult result) {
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
        result.finish();
    }
}
