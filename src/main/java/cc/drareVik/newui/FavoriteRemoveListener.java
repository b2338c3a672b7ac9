/*
 * Handles the confirm action of a remove-favorite dialog. It asks ActivityFavorites to remove the
 * video. On success it drops the row at the given position from both the list's item store and its
 * adapter, then reports the removal. On failure it shows a toast.
 */
package cc.drareVik.newui;

import android.content.DialogInterface;
import android.widget.Toast;

import cc.lordalin.model.VideoItem;
import cc.drareVik.R;
import cc.drareVik.newui.adlist.AdListView;
import cc.drareVik.newui.dialog.ToastUtils;

final class FavoriteRemoveListener implements DialogInterface.OnClickListener {
    private ActivityFavorites favorites;

    private final VideoItem video;

    private final AdListView holder;

    /**
     * This one index is used for both holder.items and holder.adapter, so the two must keep the
     * same order.
     */
    private final int position;

    FavoriteRemoveListener(ActivityFavorites favorites, VideoItem video, AdListView holder, int position) {
        this.favorites = favorites;
        this.video = video;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.favorites.removeFavorite(video)) {
            // If the position no longer fits the item count, for example because the list changed
            // while the dialog was open, only the row removal is skipped. The removal is still
            // reported.
            if (position >= 0 && position < holder.items.getCount()) {
                holder.items.remove(position);
                holder.adapter.removeItem(position);
                holder.adapter.notifyDataSetChanged();
            }

            ActivityFavorites.showRemoved(this.favorites, video);

        } else {
            ToastUtils.makeToast(this.favorites, R.string.favorite_remove_failed,
                    Toast.LENGTH_LONG).show();
        }
    }
}
