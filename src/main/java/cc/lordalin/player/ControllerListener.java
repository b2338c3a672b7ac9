/*
 * Runs player UI steps on the handler's thread as messages arrive, acting on the FlyMediaPlayer it
 * was built with.
 */
package cc.lordalin.player;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * The player's UI handler: 101 plays segment currentIndex, 103 refreshes the controls, 104 retries
 * the next segment, 105/106 show and hide the buffering notice, 107 shows an error, 108 ends a
 * comment post.
 */
final class ControllerListener extends Handler {
	private FlyMediaPlayer player;

	ControllerListener(FlyMediaPlayer player) {
		this.player = player;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			// A 101 that arrives after the media player has been released is dropped.
			if (player.mediaPlayer == null) {
				return;
			}
			try {
				// reset returns the player to idle so that a new data source can be set;
				// prepareAsync then prepares without blocking this thread.
				player.mediaPlayer.reset();
				FlyMediaPlayer.setDataSource(player, player.mediaPlayer, player.videoInfo.videoFileUrls[player.currentIndex],
						(VideoLoader) player.segments.get(player.currentIndex));
				player.mediaPlayer.prepareAsync();
				FlyMediaPlayer.showLoadingText(player);
			} catch (Exception e) {
				e.printStackTrace();
				// A failure becomes a 107 message, so the error dialog names the 1-based segment:
				// index 0 reads as segment 1.
				obtainMessage(107, "无法播放第" + (player.currentIndex + 1) + "段视频").sendToTarget();
			}
			return;
		case 103:
			player.updateController();
			return;
		case 104:
			player.playNextSegment();
			return;
		case 105:
			player.loadingText.setText((String) msg.obj);
			FlyMediaPlayer.showLoadingText(player);
			return;
		case 106:
			FlyMediaPlayer.hideLoadingText(player);
			return;
		case 107:
			// No dialog is attached to an activity whose window is being torn down.
			if (!player.isFinishing()) {
				new AlertDialog.Builder(player).setTitle("错误").setMessage((String) msg.obj)
						.setPositiveButton("确定", new DismissListener(this)).show();
			}
			return;
		case 108:
			if (player.controller != null && player.controller.isShowing()) {
				player.toggleController();
			}
			return;
		default:
			super.handleMessage(msg);
		}
	}
}
