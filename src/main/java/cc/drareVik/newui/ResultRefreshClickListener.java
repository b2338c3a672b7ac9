/*
 * Calls ActivityResult.refresh on every click, whichever view sent it.
 */
package cc.drareVik.newui;

import android.view.View;

final class ResultRefreshClickListener implements View.OnClickListener {
    private ActivityResult result;

    ResultRefreshClickListener(ActivityResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(View v) {
        result.refresh();
    }
}
