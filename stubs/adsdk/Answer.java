/*
 * Not an outside SDK: the helper that the ad-SDK stand-ins under stubs/ share (cn.casee, cn.domob, com.adchina,
 * com.adzhidian, com.fractalist, com.google.ads, com.greystripe, com.izp, com.l.adlib_android, com.lmmob,
 * com.madhouse, com.mdotm, com.millennialmedia, com.smaato.SOMA, com.vpon, com.winad, com.wiyun, com.wooboo,
 * com.wqmobile, com.zestadz, net.youmi). Ad services are not rebuilt: a stand-in view answers its listener on the
 * main thread, "received" with a placeholder text in the view when the adapter gave a key, "failed" when it gave none.
 */
package adsdk;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class Answer {
	public interface Call {
		void run(boolean received);
	}

	public static boolean has(String key) {
		return key != null && key.trim().length() > 0;
	}

	public static void post(final ViewGroup view, final String key, final Call call) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				boolean ok = has(key);
				if (ok && view != null && view.getChildCount() == 0) {
					TextView t = new TextView(view.getContext());
					t.setText("Ad: " + view.getClass().getName());
					t.setTextColor(Color.WHITE);
					t.setBackgroundColor(Color.rgb(0, 90, 160));
					t.setGravity(Gravity.CENTER);
					view.addView(t, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				call.run(ok);
			}
		});
	}
}
