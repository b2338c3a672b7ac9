/*
 * Shows the ActivitySiteSearch list named by the tapped button, and runs a search for it when
 * needed.
 */
package cc.drareVik.newui;

import android.widget.Button;

import cc.drareVik.newui.adlist.AdListView;
import cc.drareVik.newui.views.ButtonClickListener;

final class SiteSearchButtonListener implements ButtonClickListener {
    private ActivitySiteSearch search;

    SiteSearchButtonListener(ActivitySiteSearch search) {
        this.search = search;
    }

    @Override
    public final void onButtonClick(Button b) {
        AdListView adListView = ActivitySiteSearch.showList(this.search, (String) b.getText());

        // A search runs when the list has no page yet or its stored keywords differ from the
        // activity's current ones. For example, switching to a list that was last searched with a
        // different term runs a new search.
        if ((adListView.page == 0)
                || (!adListView.source.curFilterSelectors.getKeywords().equals(this.search.keywords))) {
            ActivitySiteSearch.search(this.search);
        }
    }
}
