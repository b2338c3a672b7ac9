/*
 * Stores every incoming vector in SharedState.items, replacing the previous one. The error string
 * is not read, so a failed load still overwrites the items.
 */
package cc.drareVik.newui;

import cc.drareVik.model.ResultListener;
import cc.drareVik.model.SharedState;

import java.util.Vector;

final class ListLoadCallback implements ResultListener {
    private ActivityResult result;

    ListLoadCallback(ActivityResult result) {
        this.result = result;
    }

    @Override
    public final void onResult(String error, Vector items) {
        SharedState.items = items;
    }
}
