package cc.drareVik.newui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import cc.drareVik.R;

/**
 * Toast message utilities
 */
public final class ToastUtils {

	/**
	 * Make a standard toast message that includes the application's default formatting.
	 */
	public static Toast makeToast(Context context, int message, int duration) {
		return makeStyledToast(context, context.getText(message), duration);
	}

	/**
	 * Make a toast message with additional formatting.
	 */
	public static Toast makeStyledToast(Context context, CharSequence message, int duration) {
		Toast t = Toast.makeText(context, message, duration);
		// A text toast of a newer platform may come without a view: give it one to style.
		if (t.getView() == null) {
			TextView view = new TextView(context);
			view.setId(android.R.id.message);
			view.setText(message);
			t.setView(view);
		}
		// Swaps in the app's toast background drawable.
		t.getView().setBackgroundResource(R.drawable.toast_bg);
		TextView tv = (TextView) t.getView().findViewById(android.R.id.message);
		// Without an android.R.id.message view, text keeps its default style.
		if (tv != null) {
			tv.setTextColor(Color.WHITE);
			// One-pixel dark shadow, offset left and down.
			tv.setShadowLayer(1, -1, 1, 0xFF5D5D5D);
		}
		return t;
	}
}
