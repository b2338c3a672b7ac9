/* A Wins API ad. */
package com.alvelin.obj;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class WinsAD {
	public String adid;
	public String pushString;
	public String imageLink;
	public int refreshTime;
	public int showType = 2;
	public int clickType;
	public int width;
	public int height;
	public ArrayList<String> typeValue = new ArrayList<String>();
	public Drawable image;
}
