/*
 * Publishes search results to SharedState.items and tells the ActivitySearch handler how loading
 * went. It sends 13455 when the error is null and 13456 otherwise.
 */
package cc.drareVik.newui;

import cc.drareVik.model.ResultListener;
import cc.drareVik.model.SharedState;

import java.util.Vector;

final class SearchListCallback implements ResultListener {
    private ActivitySearch search;

    SearchListCallback(ActivitySearch search) {
        this.search = search;
    }

    @Override
    public final void onResult(String error, Vector items) {
        // The items are stored before the message is sent, so the 13455 handler checks the new
        // vector.
        SharedState.items = items;

        if (error == null) {
            this.search.handler.sendEmptyMessage(13455);
        } else {
            this.search.handler.sendEmptyMessage(13456);
        }
    }
}
