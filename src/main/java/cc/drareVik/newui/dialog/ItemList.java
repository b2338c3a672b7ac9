/*
 * Untyped ArrayList of list rows; callers cast elements to ListItem.
 */
package cc.drareVik.newui.dialog;

import java.util.ArrayList;

public final class ItemList extends ArrayList {

	private static final long serialVersionUID = 1L;

	public ItemList() {
		super();
	}

}
