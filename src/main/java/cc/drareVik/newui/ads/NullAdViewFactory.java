/*
 * Ignores its settings and always returns null instead of a view.
 */
package cc.drareVik.newui.ads;

import android.view.View;

public final class NullAdViewFactory implements AdViewFactory 
{
	public final View createView(AdSettings settings)
	{
		return null;		
	}
}
