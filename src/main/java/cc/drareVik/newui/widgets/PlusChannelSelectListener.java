/*
 * Stores a channel chosen in the dialog into ActivityConfigurePlus: the index, the channelNames
 * entry at that index into widgetData, and the row subtitle. It then closes the dialog.
 */
package cc.drareVik.newui.widgets;

import android.content.DialogInterface;

final class PlusChannelSelectListener implements DialogInterface.OnClickListener {

	private ActivityConfigurePlus owner;
	PlusChannelSelectListener(ActivityConfigurePlus owner){
		this.owner=owner;
	}
	@Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.channelIndex = which;
        owner.widgetData.channelName = owner.channelNames[which].toString();
        owner.channelView.setSubtitle(owner.widgetData.channelName);
        dialog.dismiss();
    }
}
