/*
 * Serializable pair of a site and a video with a string key constant; serializing it also needs
 * Site and VideoItem to be serializable.
 */
package cc.lordalin.model;

import java.io.Serializable;

public final class SiteVideoPair implements Serializable {
	public final static String seralizableKey="SiteVideoKey";
	private static final long serialVersionUID = -326858164171759124L;

	public Site site=null;
	public VideoItem video=null;
	public SiteVideoPair(Site sit,VideoItem v) {
		site=sit;
		video=v;
	}
}
