/* An exchange, premium, recommended or custom ad, with the app details of a download ad. */
package com.alvelin.obj;

import android.graphics.drawable.Drawable;

import java.util.List;

public class PublicCustom {
	public int type;
	public int linkType;
	public int launchType;
	public String cid;
	public String imageLink;
	public String iconLink;
	public String appName;
	public String link;
	public String appDes;
	public String adText;
	public List imageUrlList;
	public Drawable image;
	public Drawable appIcon;
}
