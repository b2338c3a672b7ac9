/*
 * Applies a site choice to ActivityConfigurePlus and reloads that site's channels. Picking the
 * current site only closes the dialog and keeps the chosen channel.
 */
package cc.drareVik.newui.widgets;

import android.content.DialogInterface;

final class PlusSiteSelectListener implements DialogInterface.OnClickListener {

	private ActivityConfigurePlus owner;
	PlusSiteSelectListener(ActivityConfigurePlus owner){
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		 if (which != owner.siteIndex)
         {
			  // siteIndex must change before loadSelectors, which looks up siteNames[siteIndex];
			  // otherwise the old site would reload.
			  owner.siteIndex = which;
			  owner.widgetData.siteName = owner.siteNames[which].toString();
			  owner.siteView.setSubtitle(owner.widgetData.siteName);
	          //站点有变化，重新加载频道
			  owner.loadSelectors();
			  // loadSelectors restarts at the new site's first channel; a site without channels has none.
			  owner.widgetData.channelName = owner.channelNames.length > 0 ? owner.channelNames[owner.channelIndex].toString() : "";
			  owner.channelView.setSubtitle(owner.widgetData.channelName);
         }
         dialog.dismiss();
	}
	

}
