/*
 * Passes a click on the ad list view to the owner's ad listener, together with the owning view.
 * Nothing happens when no listener is set.
 */
package cc.drareVik.newui.adlist;

import android.view.View;

final class AdClickListener implements View.OnClickListener
{
	private AdListView owner = null;
	
	AdClickListener(AdListView owner)
	{
		this.owner = owner;
	}
	
	public final void onClick(View v)
	{
		if(owner.adListener != null)
		{
			owner.adListener.onAdClick(owner);
		}
	}
}
