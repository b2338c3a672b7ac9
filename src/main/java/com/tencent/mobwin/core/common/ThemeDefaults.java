package com.tencent.mobwin.core.common;

/** Banner colours when neither the layout nor the server gives any. */
public class ThemeDefaults {

	private static final ThemeDefaults instance = new ThemeDefaults();

	public int backColor = 0xff000000;
	public int textColor = 0xffffffff;
	public int titleColor = 0xffffcc00;
	public int backAlpha = 200;

	public static ThemeDefaults getInstance() {
		return instance;
	}
}
