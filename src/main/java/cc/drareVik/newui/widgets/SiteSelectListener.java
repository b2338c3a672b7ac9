/*
 * Applies a site choice to ActivityConfigure, then reloads its channels and shows the new channel
 * name. Choosing the site already selected only closes the dialog.
 */
package cc.drareVik.newui.widgets;

import android.content.DialogInterface;

final class SiteSelectListener implements DialogInterface.OnClickListener {

	private ActivityConfigure owner;
	SiteSelectListener(ActivityConfigure owner){
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which!=owner.siteIndex){
			owner.siteIndex=which;
            owner.widgetData.siteName=owner.siteNames[which].toString();
            owner.siteView.setSubtitle(owner.widgetData.siteName);
            // Channels reload for the new site, from its first one; a site without channels has none.
            owner.loadSelectors();
            // channelIndex is read after loadSelectors returns, so the name comes from the new
            // site's list.
            owner.widgetData.channelName=owner.channelNames.length > 0 ? owner.channelNames[owner.channelIndex].toString() : "";
            owner.channelView.setSubtitle(owner.widgetData.channelName);
        }
      dialog.dismiss();
	}

}
