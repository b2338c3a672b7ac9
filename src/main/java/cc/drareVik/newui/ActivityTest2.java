/*
 * Shows a single button labelled from frame_test as the activity's whole content, with
 * ActivityTest2ClickListener handling its clicks.
 */
package cc.drareVik.newui;

import android.os.Bundle;
import android.widget.Button;

import cc.drareVik.R;
import cc.drareVik.newui.superlayer.BaseActivity;

/** A test screen: one button whose clicks do nothing. */
public class ActivityTest2 extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button button = new Button(this);
		button.setText(R.string.frame_test);
		button.setOnClickListener(new ActivityTest2ClickListener(this));
		setContentView(button);
	}
}
