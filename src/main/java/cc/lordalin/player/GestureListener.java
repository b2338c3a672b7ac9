package cc.lordalin.player;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A tap on the screen outside the views shows or hides the controls. */
final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	private FlyMediaPlayer player;

	GestureListener(FlyMediaPlayer player) {
		this.player = player;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		this.player.toggleController();
		return true;
	}
}
