/*
 * Routes taps from an album result list. Album entries open through ActivityResultAlbum.openAlbum.
 * Other videos ask their site for a playable URL at the stored quality. Ad taps reload the list
 * through the same activity. Long taps are never consumed.
 */
package cc.drareVik.newui;

import android.view.View;

import cc.lordalin.model.Site;
import cc.lordalin.model.VideoItem;
import cc.drareVik.newui.adlist.AdListView;
import cc.drareVik.newui.adlist.AdListener2;
import cc.drareVik.util.SettingsHelper;

final class AlbumResultCallback implements AdListener2 {
    private ActivityResultAlbum album;

    AlbumResultCallback(ActivityResultAlbum album) {
        this.album = album;
    }

    @Override
    public final void onItemClick(Site site, VideoItem video) {
        // A null video fails both checks, so a tap on a row without a video does nothing.
        if (video != null && video.isAlbum) {
            ActivityResultAlbum.openAlbum(this.album, site, video);
        } else {
            if (video != null) {
                // The quality preference is stored as a string and parsed here. With no stored
                // value it is 0, and a stored value that is not an integer makes parseInt throw
                // NumberFormatException.
                site.getVurl(
                        video,
                        Integer.parseInt(SettingsHelper.getStringPref(
                                this.album,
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
        this.album.loadList(adListView);
    }
}
