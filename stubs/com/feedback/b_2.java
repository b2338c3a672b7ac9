/* Stand-in for the outside feedback library's entry call (com.feedback.b_2.a) that cc.drareVik.util.AnalyticsHelper
   makes: it records that feedback was opened (the context's class name) instead of showing a feedback screen. */
package com.feedback;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class b_2 {
	public static final List<String> opened = new ArrayList<String>();

	public static void a(Context ctx) {
		opened.add(ctx.getClass().getName());
	}
}
