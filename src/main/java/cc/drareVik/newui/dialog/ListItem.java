/*
 * Mutable data for one row. Renderers read it and click listeners change it. The constructors only
 * chain with nulls and zeros, so callers set the public fields directly after creating an item.
 */
package cc.drareVik.newui.dialog;

import android.graphics.drawable.Drawable;
import android.text.Spanned;

/**
 * A single row item in the list view.
 */
public final class ListItem {

	public String imageUrl;
	public Spanned titleSpanned;
	public Spanned subtitleSpanned;
	public String detailSpanned;
	public Drawable placeholderImage;
	public String titleText;
	public String subtitleText;
	public String detailText;
	/**
	 * Toggled by the click listeners; it selects the check icon when the row is bound.
	 */
	public boolean checked;
	private int type;
	private Object tag;
	/**
	 * Passed as-is to the row's ProgressBar.
	 */
	public int progress;

	/**
	 * The chain runs through the seven- and eight-argument constructors. A new item has no image,
	 * text or tag, is unchecked, and starts at progress 0.
	 */
	public ListItem() {
		this(null, null, false);
	}

	
	private ListItem(Drawable placeholder, String title, boolean isChecked) {
		this(null, null, null, null, false, 0, null);
	}
	
	private ListItem(Drawable drawable,
            String itemTitleText,
            String itemSubtitleText,String itemDetailText, boolean isChecked, int itemType,int aTag,Object aObject) {

			  placeholderImage = drawable;
			  titleText = itemTitleText;
			  subtitleText = itemSubtitleText;
			  detailText = itemDetailText;
			  checked = isChecked;
			  type=itemType;
			  tag=aObject;
			  progress = 0;
	}
	
	private ListItem(Drawable drawable,
                   String itemTitleText,
                   String itemSubtitleText,String itemDetailText, boolean isChecked, int itemType,Object aObject) {
			  this(drawable, itemTitleText, null, null, isChecked, 0, 0, null);
	}
	
}
