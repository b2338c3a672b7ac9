/*
 * A list item that carries a display color: the int constructor sets it, and the image-name
 * constructor leaves the default red.
 */
package cc.lordalin.model;

import android.graphics.Color;

import cc.drareVik.newui.item.ListItem;

public final class ColoredText extends ListItem {

	public ColoredText(String content,String compareText,int color){
		super(content,compareText,"");
        this.color=color;
	}

	public ColoredText(String content,String compareText,String imagename){
		super(content,compareText,imagename);
	}
	
	public int color=Color.RED;

	private static final long serialVersionUID = -4369902386592707582L;
}
