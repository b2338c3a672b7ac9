/*
 * Dialog handler that opens one fixed video through the detail activity, passing whether the
 * second item was chosen.
 */
package cc.drareVik.newui;

import android.content.DialogInterface;

import cc.lordalin.model.VideoItem;

/**
 * 
 * 收藏夹事件
 */
final class DetailFavoriteDialogListener implements DialogInterface.OnClickListener{
	
	private final VideoItem video;
	private ActivityDetail detail;
	
	DetailFavoriteDialogListener(ActivityDetail activity, VideoItem item) {
		detail = activity;
		video = item;
	}

	@Override
	public final void onClick(DialogInterface dia, int which) {
		// which == 1 becomes the boolean argument, so item 0 passes false and item 1 passes true.
		detail.openVideo(video, which == 1);
		dia.dismiss();
	}
}
