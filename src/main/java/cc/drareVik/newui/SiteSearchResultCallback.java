/*
 * Handles taps in ActivitySiteSearch result lists. Album items open through
 * ActivitySiteSearch.openAlbum. Other videos ask their site for a playable URL at the stored
 * quality. Ad taps reload the list. Long taps return false.
 */
package cc.drareVik.newui;

import android.view.View;

import cc.lordalin.model.Site;
import cc.lordalin.model.VideoItem;
import cc.drareVik.newui.adlist.AdListView;
import cc.drareVik.newui.adlist.AdListener2;
import cc.drareVik.util.SettingsHelper;

final class SiteSearchResultCallback implements AdListener2 {
    private ActivitySiteSearch search;

    SiteSearchResultCallback(ActivitySiteSearch search) {
        this.search = search;
    }

    @Override
    public final void onItemClick(Site site, VideoItem video) {
        // A null video does nothing.
        if (video != null) {
            if (video.isAlbum) {
                ActivitySiteSearch.openAlbum(this.search, site, video);
            } else {
                // The quality is read as a string preference and parsed, and defaults to 0. A
                // stored value that is not an integer makes parseInt throw.
                site.getVurl(
                        video,
                        Integer.parseInt(SettingsHelper.getStringPref(
                                this.search,
                                ActivitySetting.QUALITY_KEY,
                                "0")), null);
            }
        }
    }

    @Override
    public final boolean onItemLongClick(AdListView adListView,
                                         VideoItem video, View v, int menuId) {
        return false;
    }

    @Override
    public final void onAdClick(AdListView adListView) {
        this.search.loadList(adListView);
    }
}
