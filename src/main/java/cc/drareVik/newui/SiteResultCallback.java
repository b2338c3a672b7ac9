/*
 * Handles taps in ActivityResultS result lists. Album entries open through
 * ActivityResultS.openAlbum. Other videos ask their site for a playable URL at the stored quality.
 * Ad taps reload the list. Long taps are not consumed.
 */
package cc.drareVik.newui;

import android.view.View;

import cc.lordalin.model.Site;
import cc.lordalin.model.VideoItem;
import cc.drareVik.newui.adlist.AdListView;
import cc.drareVik.newui.adlist.AdListener2;
import cc.drareVik.util.SettingsHelper;

final class SiteResultCallback implements AdListener2 {
    private ActivityResultS siteSearch;

    SiteResultCallback(ActivityResultS siteSearch) {
        this.siteSearch = siteSearch;
    }

    @Override
    public final void onItemClick(Site site, VideoItem video) {
        // A null video is ignored completely.
        if (video != null) {
            if (video.isAlbum) {
                ActivityResultS.openAlbum(siteSearch, site, video);
            } else {
                // The quality is a string preference parsed to an int, and it is 0 when nothing is
                // stored.
                site.getVurl(
                        video,
                        Integer.parseInt(SettingsHelper.getStringPref(siteSearch,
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
        siteSearch.loadList(adListView);
    }
}
