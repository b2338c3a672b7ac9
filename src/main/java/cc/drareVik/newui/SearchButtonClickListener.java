/*
 * Dispatches clicks from the three option buttons of ActivitySearch by view id: c opens the
 * channel chooser, b the site chooser and a the search type chooser.
 */
package cc.drareVik.newui;

import android.view.View;

import cc.drareVik.R;

/**
 * The click listener for search buttons.
 */
final class SearchButtonClickListener implements
        View.OnClickListener {
    private ActivitySearch search;

    SearchButtonClickListener(ActivitySearch search) {
        this.search = search;
    }

    @Override
    public final void onClick(View v) {
        // Any other id matches no case and does nothing. The last case needs no break because it
        // ends the switch.
        switch (v.getId()) {
            case R.id.search_btn_c:
                ActivitySearch.chooseChannel(this.search);
                break;
            case R.id.search_btn_b:
                ActivitySearch.chooseSites(this.search);
                break;
            case R.id.search_btn_a:
                ActivitySearch.chooseSearchType(this.search);
        }
    }
}
