/*
 * Holds the context, text color and text size used when ad views are created. The no-argument
 * constructor starts from the static defaults with no context.
 */
package cc.drareVik.newui.ads;

import android.content.Context;

public final class AdSettings 
{
	public Context context = null;
	/**
	 * These statics are read when a settings object is built, so changing them affects only
	 * objects created afterwards.
	 */
	public static int defaultColor = 0xA0888888;
	public static int defaultSize = 0xffffffff;
	private int textColor = defaultColor;
	private int textSize = defaultSize;
	
	public AdSettings()
	{
		configure(null, defaultColor, defaultSize);
	}
	
	public final void configure(Context context, int textColor, int textSize)
	{
		this.context = context;
		this.textColor = textColor;
		this.textSize = textSize;
	}
	
}
