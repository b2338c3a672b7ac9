package com.alvelin.adapters;

import android.view.MotionEvent;
import android.view.View;

import com.adchina.android.ads.AdEngine;
import com.alvelin.AlveLinLayout;

/**
 * The Class AdChinaTouchListener.
 */
final class AdChinaTouchListener implements View.OnTouchListener {

	/** The layout. */
	private final AlveLinLayout layout;

	/** The adapter. */
	@SuppressWarnings("unused")
	private AdChinaAdapter adapter;

	/**
	 * Instantiates a new ad china touch listener.
	 * 
	 * @param adapter
	 *            the adapter
	 * @param layout
	 *            the layout
	 */
	AdChinaTouchListener(AdChinaAdapter adapter, AlveLinLayout layout) {
		this.adapter = adapter;
		this.layout = layout;
	}

	@Override
    public final boolean onTouch(View v, MotionEvent event) {
		
    	layout.removeAllViews();
    	AdEngine.getAdEngine().stopFullScreenAd();
    
		return true;
	}

}
