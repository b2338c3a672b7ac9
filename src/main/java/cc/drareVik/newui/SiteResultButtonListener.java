/*
 * Shows the ActivityResultS list named by the tapped button, and loads it only while it is still
 * at page 0, so lists that are already filled are just shown.
 */
package cc.drareVik.newui;

import android.widget.Button;

import cc.drareVik.newui.adlist.AdListView;
import cc.drareVik.newui.views.ButtonClickListener;

final class SiteResultButtonListener implements ButtonClickListener {
    private ActivityResultS siteSearch;

    SiteResultButtonListener(ActivityResultS siteSearch) {
        this.siteSearch = siteSearch;
    }

    @Override
    public final void onButtonClick(Button b) {
        AdListView adListView = ActivityResultS.showList(siteSearch,
                (String) b.getText());
        if (adListView.page == 0) {
            siteSearch.loadList(adListView);
        }
    }
}
