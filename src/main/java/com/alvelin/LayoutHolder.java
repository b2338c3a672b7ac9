/* Hands the layout whose update offer the user confirmed to UpdateConfirmListener. */
package com.alvelin;

final class LayoutHolder {
	final AlveLinLayout owner;

	LayoutHolder(AlveLinLayout owner) {
		this.owner = owner;
	}
}
