/*
 * Starts a site search when the keyboard's done action fires in the attached text view, matching
 * the click path in SiteSearchClickListener.
 */
package cc.drareVik.newui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SiteSearchEditorListener implements TextView.OnEditorActionListener {
    private ActivitySiteSearch search;

    SiteSearchEditorListener(ActivitySiteSearch search) {
        this.search = search;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Acts only on IME_ACTION_DONE; returning false lets default editor handling go on.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ActivitySiteSearch.search(this.search);
        }
        return false;
    }
}
