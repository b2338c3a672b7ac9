/*
 * Example host of the ad-mediation library: an Activity that shows an AlveLinLayout for the app key
 * "alvelin-example" under a title, and sends the library's install ping once.
 */
package com.alvelin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlveLinExample extends Activity {
	static final String KEY = "alvelin-example";
	AlveLinLayout adLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("AlveLin example: " + KEY);
		root.addView(title);
		adLayout = new AlveLinLayout(this, KEY);
		root.addView(adLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		AdsMOGOAction.action(this, KEY);
	}
}
