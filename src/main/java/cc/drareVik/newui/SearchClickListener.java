/*
 * Starts a search in ActivitySearch on every click, using the options the activity holds at that
 * moment.
 */
package cc.drareVik.newui;

import android.view.View;

/**
 * The search bar click listener.
 */
final class SearchClickListener implements View.OnClickListener {
    private ActivitySearch search;

    SearchClickListener(ActivitySearch search) {
        this.search = search;
    }

    @Override
    public final void onClick(View v) {
        this.search.doSearch();
    }
}
