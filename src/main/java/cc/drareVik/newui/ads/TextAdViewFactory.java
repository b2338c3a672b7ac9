/*
 * Creates a SoftwareTextAdView from the settings' context only. The text color and size in the
 * settings are not passed to it.
 */
package cc.drareVik.newui.ads;

import android.view.View;

import cc.drareVik.newui.ad.textad.SoftwareTextAdView;

public final class TextAdViewFactory implements AdViewFactory 
{
	public final View createView(AdSettings settings)
	{
		return new SoftwareTextAdView(settings.context);		
	}
}
