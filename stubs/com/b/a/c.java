/* Stand-in for the outside analytics library's event call (com.b.a.c.a) that cc.drareVik.util.AnalyticsHelper makes:
   it records each event given, "category/action/label", instead of sending it. */
package com.b.a;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class c {
	public static final List<String> events = new ArrayList<String>();

	public static void a(Context ctx, String category, String action, int label) {
		events.add(category + "/" + action + "/" + label);
	}
}
