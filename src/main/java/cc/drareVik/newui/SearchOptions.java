/*
 * Holds the search choices as plain fields. The value getters index channels and types with
 * channelIndex and typeIndex, which both start at 0.
 */
package cc.drareVik.newui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What the search tab hands to ActivityResultS: keywords, chosen sites, channel and type (1 = albums). */
public final class SearchOptions implements Serializable {
	public static final String KEY = "SearchOptions";
	private static final long serialVersionUID = 1L;

	public String keywords = "";
	public List<String> siteNames = new ArrayList<String>();
	public int channelIndex;
	public int typeIndex;
	/**
	 * Read by ActivityResultS: 1 selects album search mode and any other value selects video
	 * search. It is kept apart from typeIndex.
	 */
	public int isAlbum;
	final String[] channels;
	final String[] types;

	SearchOptions(String[] channels, String[] types) {
		this.channels = channels;
		this.types = types;
	}

	public String getChannelValue() {
		// An index outside channels throws ArrayIndexOutOfBoundsException, for example index 3
		// with three channels.
		return channels[channelIndex];
	}

	public String getSearchTypeValue() {
		return types[typeIndex];
	}
}
