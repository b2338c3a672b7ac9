/*
 * Builds the entry animation for an ad view from a mode number and the screen density. One field
 * per instance is overwritten on each call and returned.
 */
package com.alvelin.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.alvelin.util.AlveLinUtil;

public class AdAnimation {
	private Animation animation;

	public Animation setAnimation(int animLastMode, double density) {
		// Modes 3 and 4 slide in vertically from 50 density-scaled units above or below, and modes
		// 5 and 6 slide in horizontally from 320 units left or right. Mode 7 fades in from 0.1
		// alpha, and all of these take 400 ms.
		switch (animLastMode) {
		case 3:
			animation = new TranslateAnimation(0, 0,
					-AlveLinUtil.convertToScreenPixels(50, density), 0);
			animation.setDuration(400);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			break;
		case 4:
			animation = new TranslateAnimation(0, 0,
					AlveLinUtil.convertToScreenPixels(50, density), 0);
			animation.setDuration(400);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			break;
		case 5:
			animation = new TranslateAnimation(
					-AlveLinUtil.convertToScreenPixels(320, density), 0, 0, 0);
			animation.setDuration(400);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			break;
		case 6:
			animation = new TranslateAnimation(
					AlveLinUtil.convertToScreenPixels(320, density), 0, 0, 0);
			animation.setDuration(400);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			break;
		case 7:
			animation = new AlphaAnimation(0.1f, 1.0f);
			animation.setDuration(400);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			break;
		default:
			// Any other mode gets a zero-length fade, so the view appears at full opacity at once.
			animation = new AlphaAnimation(0.1f, 1.0f);
			animation.setDuration(0);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			break;
		}
		return animation;
	}
}
