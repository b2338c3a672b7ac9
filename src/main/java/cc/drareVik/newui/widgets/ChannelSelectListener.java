/*
 * Applies a channel choice from the dialog to ActivityConfigure. The which index reads
 * owner.channelNames, so the dialog must list that same array; the name goes into widgetData and
 * the channel row's subtitle.
 */
package cc.drareVik.newui.widgets;

import android.content.DialogInterface;

final class ChannelSelectListener implements DialogInterface.OnClickListener {

	private ActivityConfigure owner;
	ChannelSelectListener(ActivityConfigure owner){
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.channelIndex=which;
        this.owner.widgetData.channelName=owner.channelNames[which].toString();
        this.owner.channelView.setSubtitle(owner.widgetData.channelName);
        dialog.dismiss();
	}

}
