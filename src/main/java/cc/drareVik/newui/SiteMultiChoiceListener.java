/*
 * Keeps the site dialog's checked flags and the chosen site names in ActivitySearch matched as
 * boxes are toggled, and notifies the activity after each toggle.
 */
package cc.drareVik.newui;

import android.content.DialogInterface;

/**
 * The video site selection listener.
 */
final class SiteMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    private ActivitySearch search;

    private final CharSequence[] siteNames;

    SiteMultiChoiceListener(ActivitySearch search, CharSequence[] siteNames) {
        this.search = search;
        this.siteNames = siteNames;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean b) {
        // The same which value indexes both siteChecked and siteNames, so the two arrays must
        // follow the dialog's item order.
        search.siteChecked[which] = b;
        String siteName = (String) siteNames[which];
        if (b) {
            // The contains checks keep at most one entry per name, so repeated events for the same
            // box do not add duplicates.
            if (!search.searchOptions.siteNames.contains(siteName))
                search.searchOptions.siteNames.add(siteName);
        } else {
            if (search.searchOptions.siteNames.contains(siteName))
                search.searchOptions.siteNames.remove(siteName);
        }
        search.onOptionsChanged();
    }
}
