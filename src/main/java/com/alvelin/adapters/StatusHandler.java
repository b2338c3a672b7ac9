/*
 * Handler that only logs status message codes: 0 stopped, 1 started, 10 ad loaded, and 11 to 14
 * failures. Other codes are ignored.
 */
package com.alvelin.adapters;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class StatusHandler extends Handler {
	private FractalAdapter adapter;

	StatusHandler(FractalAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Codes 11 and 12 log the same fetch-failure text, and no case changes state or replies.
		switch (msg.what) {
		case 0: // 停止
			Log.v("Stoped", "Stoped");
			break;

		case 1:// 启动
			Log.v("Started", "Started");
			break;

		case 10:// 广告已经加载完毕
			Log.v("Stoped", "加载广告完成，并设置显示窗口成功");
			break;
		case 11:// 获取广告数据失败
			Log.v("Stoped", "获取广告信息失败");
			break;
		case 12:// 获取广告数据失败
			Log.v("Stoped", "获取广告信息失败");
			break;
		case 13:// 获取广告的显示图片、视频数据失败
			Log.v("Stoped", "获取广告显示图片（视频）数据失败");
			break;
		case 14:// 网络异常
			Log.v("Stoped", "获取广告时，发生网络连接错误");
			break;

		default:
			break;
		}
	}
}
