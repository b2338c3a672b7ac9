/*
 * Connects the keyboard's done action to the same ActivitySearch.doSearch call that
 * SearchClickListener makes.
 */
package cc.drareVik.newui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private ActivitySearch search;

    SearchEditorActionListener(ActivitySearch search) {
        this.search = search;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Searches only on IME_ACTION_DONE; returning false leaves the event to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.search.doSearch();
        }
        return false;
    }
}
