/*
 * Routes asynchronous result messages to the activity on its thread. Each what code triggers
 * waiting, progress, error, video-list or single-video handling.
 */
package cc.drareVik.newui.superlayer;

import android.os.Handler;
import android.os.Message;

import cc.lordalin.model.ErrorInfo;
import cc.lordalin.model.PageResult;
import cc.lordalin.model.VideoItem;

/**
 * 响应异步消息。
 */
final class ActivityHandler extends Handler {
	private SiteHandlerActivity activity;

	ActivityHandler(SiteHandlerActivity that) {
		this.activity = that;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			PageResult videos = (PageResult) msg.obj;
			activity.onVideoList(videos);
			// falls through to hide the progress
		case 1008:
			activity.hideProgress();
			// This check keeps the PageResult from 1001 from being cast to ErrorInfo.
			if (msg.what == 1008) {
				ErrorInfo message = (ErrorInfo) msg.obj;
				activity.onError(message);
			}
			break;
		case 1002:
			activity.showWaiting();
			break;
		case 1006:
			activity.showProgress("正在解析...", true);
			break;
		case 1007:
			activity.hideProgress();
			VideoItem video = (VideoItem) msg.obj;
			activity.onVideoItem(video);
			break;
		}
		super.handleMessage(msg);
	}
}
