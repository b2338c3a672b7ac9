package cc.drareVik.newui;

import android.view.View;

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
        // Picks the action by the clicked view's id; each id runs one ActivitySearch action, and
        // any other id does nothing.
        switch (v.getId()) {
            case 2131492904:
                ActivitySearch.chooseChannel(this.search);
                break;
            case 2131492903:
                ActivitySearch.chooseSites(this.search);
                break;
            case 2131492902:
                ActivitySearch.chooseSearchType(this.search);
        }
    }
}
