package com.tencent.mobwin.core.common;

import android.graphics.Color;

/** Banner colours when neither the layout nor the server gives any. */
public class ThemeDefaults {

	private static final ThemeDefaults instance = new ThemeDefaults();

	public int backColor = Color.BLACK;
	public int textColor = Color.WHITE;
	public int titleColor = 0xffffcc00;
	public int backAlpha = 200;

	public static ThemeDefaults getInstance() {
		return instance;
	}
}
