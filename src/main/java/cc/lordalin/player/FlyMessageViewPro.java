/*
 * Adds nothing to FlyMessageView and only passes the constructor arguments through.
 */
package cc.lordalin.player;

import android.content.Context;
import android.util.AttributeSet;

public class FlyMessageViewPro extends FlyMessageView {
	public FlyMessageViewPro(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
