/*
 * Reacts to actions in the favorites list: a click opens an album or requests a video URL at the
 * quality saved in settings, an ad click goes to the activity, and a long press animates the row
 * and asks before removing the entry.
 */
package cc.drareVik.newui;

import cc.drareVik.R;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cc.lordalin.model.Site;
import cc.lordalin.model.VideoItem;
import cc.drareVik.newui.adlist.AdListView;
import cc.drareVik.newui.adlist.AdListener2;
import cc.drareVik.util.SettingsHelper;

/** 收藏列表适配器监听器
 */
final class FavoritesActionListener implements AdListener2 {
	
	private ActivityFavorites favorites;
	
	FavoritesActionListener(ActivityFavorites instance) {
		super();
		this.favorites = instance;
	}

	@Override
	public final void onItemClick(Site site, VideoItem video) {
		// A click with a null video does nothing.
		if (video != null) {
			//播放视频
			if (video.isAlbum) {
				ActivityFavorites.openAlbum(favorites, site, video);
			} else {
				// The quality is stored as a string and parsed; with no saved value the default
				// "0" gives quality 0.
				String quality = SettingsHelper.getStringPref(
						favorites,
						ActivitySetting.QUALITY_KEY,
						"0");
				int q = Integer.parseInt(quality);

				
				
				site.getVurl(video, q, null);
			}
		}
	}
	//查看广告
	@Override
	public final void onAdClick(AdListView listView) {
		ActivityFavorites.handleAdClick(favorites, listView);
	}

	@Override
	public final boolean onItemLongClick(AdListView listView, final VideoItem video, View anchorView, int position) {
		
		// The scale animation plays on the pressed row as the confirm dialog opens; the message
		// differs for albums and single videos.
		Animation animation = AnimationUtils.loadAnimation(
				favorites, R.anim.scale);
		anchorView.startAnimation(animation);
		SettingsHelper.showConfirmDialog(
				favorites,
				R.string.title_tip,
				video.isAlbum ? R.string.remove_album_confirm
						: R.string.remove_confirm,
				new FavoriteRemoveListener(favorites, video, listView, position),
				null);
		
		// Returning true consumes the long press.
		return true;
	}
	
}
