/*
 * Opens the video's URL in another app by starting an ACTION_VIEW intent with type text/html, and
 * adds a Caller extra set to OTHER.
 */
package cc.drareVik.newui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cc.lordalin.model.VideoItem;

final class OpenInBrowserListener implements View.OnClickListener {
    private ActivityResultAlbum album;

    private final VideoItem video;

    OpenInBrowserListener(ActivityResultAlbum album, VideoItem video) {
        this.album = album;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // Uri.parse does no validation. If no installed app handles the intent, startActivity
        // throws ActivityNotFoundException.
        final Uri uri = Uri.parse(this.video.url);
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("Caller", "OTHER");
        intent.setDataAndType(uri, "text/html");
        this.album.startActivity(intent);
    }
}
