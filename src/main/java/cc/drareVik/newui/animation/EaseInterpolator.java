/*
 * Maps animation progress through an easing curve that overshoots its range before settling. The
 * overshoot strength is tension, or 1.70158 when tension is 0. The mode puts the overshoot at the
 * start, at the end, or at both.
 */
package cc.drareVik.newui.animation;

import android.view.animation.Interpolator;

public final class EaseInterpolator implements Interpolator {
	private float tension;
	private EaseType mode;

	public EaseInterpolator(EaseType easingMode, float overshoot) {
		this.mode = easingMode;
		this.tension = overshoot;
	}

	@Override
	public final float getInterpolation(float input) {
		float t;
		if (mode == EaseType.IN) {
			float s = tension == 0.0f ? 1.70158f : tension;
			t = ((s + 1) * input - s) * (input * input);
		} else if (mode == EaseType.OUT) {
			float s = tension == 0.0f ? 1.70158f : tension;
			t = (s + (input = input - 1) * (s + 1)) * (input * input) + 1;
		} else if (mode == EaseType.INOUT) {
			float s = tension == 0.0f ? 1.70158f : tension;
			// Input is doubled so each half is its own curve. For example, 0.5 becomes 1, takes
			// the second branch, and returns 0.5.
			if ((input *= 2) < 1) {
				s = (float) (s * 1.525);
				t = 0.5f * ((input * (s + 1) - s) * (input * input));
			} else {
				s = (float) (s * 1.525);
				t = 0.5f * ((s + (input -= 2) * (s + 1)) * (input * input) + 2);
			}
		} else {
			// A null mode lands here, so every input maps to 0.
			t = 0.0f;
		}
		return t;
	}
}
