/*
 * Updates ActivitySearch for three message codes. Code 13457 carries an index and shows a toast
 * built from the matching AdPointService.menuItems entry. Code 13455 hides or shows the status
 * view depending on whether AdPointService.hasActiveAd accepts the loaded items. Code 13456 shows
 * the status view after a failed load.
 */
package cc.drareVik.newui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cc.drareVik.model.AdPointService;
import cc.drareVik.model.SharedState;
import cc.drareVik.newui.dialog.ToastUtils;

final class SearchMessageHandler extends Handler {
    private ActivitySearch search;

    SearchMessageHandler(ActivitySearch search) {
        this.search = search;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 13457:
                int featureIndex = ((Integer) msg.obj).intValue();
                // Index 0 and indexes past the array are skipped. For example, with four menu
                // items only 1 to 3 give a toast. msg.obj must be an Integer, or the cast throws.
                if ((featureIndex > 0) && (featureIndex < AdPointService.menuItems.length)) {
                    ToastUtils
                            .makeStyledToast(this.search,
                                    AdPointService.menuItems[featureIndex] + " \u529f\u80fd\u5df2\u6fc0\u6d3b",
                                    Toast.LENGTH_LONG).show();
                }
                break;
            case 13455:
                boolean itemsValid = AdPointService.hasActiveAd(SharedState.items);
                // State 0 hides the status view and state 1 shows it. A null statusView skips
                // both.
                int state = itemsValid ? 0 : 1;
                if ((this.search.statusView != null) && (state == 0)) {
                    this.search.statusView.setVisibility(View.GONE);
                } else {
                    if (this.search.statusView != null) {
                        this.search.statusView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // This only ever shows the view, so it stays visible until a later 13455 hides it.
            case 13456:
                if (this.search.statusView != null) {
                    this.search.statusView.setVisibility(View.VISIBLE);
                }
        }
    }
}
