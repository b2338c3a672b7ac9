/*
 * Empties the controller's input field each time the watched view gains focus; losing focus leaves
 * the text as it is.
 */
package cc.lordalin.player;

import android.view.View;

final class ClearOnFocusListener implements View.OnFocusChangeListener {
	private FlyMediaPlayerController controller;

	ClearOnFocusListener(FlyMediaPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public final void onFocusChange(View view, boolean focused) {
		if (focused) {
			controller.input.setText("");
		}
	}
}
