/*
 * Gives a ShowInfoDialog button a pressed look: it swaps in the pressed background on touch-down,
 * then restores the normal one and starts the APK download on touch-up.
 */
package com.alvelin;

import android.view.MotionEvent;
import android.view.View;

final class ShowInfoButtonTouchListener implements View.OnTouchListener {

	private ShowInfoDialog dialog;
	
	ShowInfoButtonTouchListener (ShowInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
        	v.setBackgroundDrawable(dialog.mogoBtnPrsBg);
        }else if(event.getAction()==MotionEvent.ACTION_UP){
        	v.setBackgroundDrawable(dialog.mogoBtnBg);
        	dialog.downloadAPK();
        }
		// Returning false leaves the touch unconsumed, so the view's own handling still runs.
		return false;
	}

}
