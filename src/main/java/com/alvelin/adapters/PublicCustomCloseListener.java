package com.alvelin.adapters;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The Class PublicCustomCloseListener.
 */
final class PublicCustomCloseListener implements View.OnClickListener {

	/** The layout. */
	private final RelativeLayout layout;
	/** The adapter. */
	@SuppressWarnings("unused")
	private PublicCustomAdapter adapter;

	/**
	 * Instantiates a new public custom close listener.
	 * 
	 * @param adapter
	 *            the adapter
	 * @param layout
	 *            the layout
	 */
	PublicCustomCloseListener(PublicCustomAdapter adapter,
			RelativeLayout layout) {
		this.adapter = adapter;
		this.layout = layout;
	}
	

	@Override
	public final void onClick(View v) {
		
		layout.setVisibility(View.GONE);
	}
	
}
