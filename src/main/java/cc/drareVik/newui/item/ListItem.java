package cc.drareVik.newui.item;

import java.io.Serializable;

/**
 * A widget's content: the site and channel it shows, and an image name.
 */
public class ListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String siteName;
	public String channelName;
	public String imageName;

	public ListItem(String siteName, String channelName, String imageName) {
		this.siteName = siteName;
		this.channelName = channelName;
		this.imageName = imageName;
	}
}
