/*
 * Creates the view for an ad from the given settings. An implementation may return null.
 */
package cc.drareVik.newui.ads;

import android.view.View;

public interface AdViewFactory 
{
	public View createView(AdSettings settings);
}
