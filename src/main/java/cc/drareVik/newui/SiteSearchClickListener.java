/*
 * Runs ActivitySiteSearch.search on every click, the same call that SiteSearchEditorListener makes
 * for the keyboard's done action.
 */
package cc.drareVik.newui;

import android.view.View;

final class SiteSearchClickListener implements View.OnClickListener {
    private ActivitySiteSearch search;

    SiteSearchClickListener(ActivitySiteSearch search) {
        this.search = search;
    }

    @Override
    public final void onClick(View v) {
        ActivitySiteSearch.search(this.search);
    }
}
