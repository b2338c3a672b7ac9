/*
 * Applies a channel picked in a dialog to the ActivitySearch options, updates the channel row's
 * value text and notifies the activity.
 */
package cc.drareVik.newui;

import android.content.DialogInterface;

final class ChannelDialogListener implements DialogInterface.OnClickListener {
    private ActivitySearch search;

    ChannelDialogListener(ActivitySearch search) {
        this.search = search;
    }

    @Override
    public final void onClick(DialogInterface dialog, int channelIndex) {
        // With no channel row nothing is stored, but the dialog still closes below.
        if (this.search.channelItem != null) {
            this.search.searchOptions.channelIndex = channelIndex;
            this.search.channelItem.setValueText(this.search.searchOptions.getChannelValue());
            this.search.onOptionsChanged();
        }
        dialog.dismiss();
    }
}
