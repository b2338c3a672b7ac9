/* A house ad: banner type (1 image, 2 text), image, link and text. */
package com.alvelin.obj;

import android.graphics.drawable.Drawable;

public class Mogo {
	public int type;
	public String imageLink;
	public String link;
	public String description;
	public Drawable image;
}
