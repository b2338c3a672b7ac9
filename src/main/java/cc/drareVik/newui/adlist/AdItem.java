package cc.drareVik.newui.adlist;

/**
 * An entry the user adds to his own list (e.g. a channel for the navigation screen).
 */
public class AdItem {
	public String title;
	public String desc;
	public String imgUri;

	public AdItem(String title, String desc, String imgUri) {
		this.title = title;
		this.desc = desc;
		this.imgUri = imgUri;
	}
}
