package cc.lordalin.player;

import java.io.Serializable;

/**
 * The video handed to FlyMediaPlayer as the extra "BiliBiliVideo": its segment URLs, total
 * duration in ms (0 when unknown), comment XML URL, page URL and ids.
 */
public class VideoInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public int startLoadOffset = 0;
	public String commentUrl;
	public String[] videoFileUrls;
	public long duration = 0L;
	public String originalUrl = "";
	public String originalId;
}
