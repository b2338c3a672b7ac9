/*
 * Dispatches message codes for the detail activity to UI work: showing a page result, opening a
 * result activity, driving one shared progress dialog, toggling the ad view and toasting an
 * activated function. Case 1002 builds a progress text and posts it as message 21 through
 * detail.handler, so the dialog is updated when that message is handled later. Unknown codes are
 * ignored.
 */
package cc.drareVik.newui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cc.lordalin.model.PageResult;
import cc.lordalin.model.VideoItem;
import cc.drareVik.model.AdPointService;
import cc.drareVik.model.SharedState;
import cc.drareVik.newui.dialog.ToastUtils;

final class DetailHandler extends Handler {
	private ActivityDetail detail;

	DetailHandler(ActivityDetail instance) {
		detail = instance;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			{
				PageResult r = (PageResult) msg.obj;
				detail.showPage(r);
			}
			break;
		case 1007:
			// msg.obj must be a VideoItem; the site comes from ActivityResult.pair(detail).
			ActivityResult.open(detail, ActivityDetail.class, ActivityResult.pair(detail).site, (VideoItem) msg.obj);
			break;
		case 1002:
			{
				int page = detail.albumPage.getPageNo();
				String info = "正在保存:" + page + "/" + detail.albumPage.getTotalPage()
						+ "页专辑视频数据";
				// On page 1 the save counter is replaced with a generic loading text; page 3 of 10
				// otherwise reads 正在保存:3/10页专辑视频数据.
				if (page == 1) {
					info = "正在加载专辑视频数据,请稍候...";
				}
				detail.handler.obtainMessage(21, info).sendToTarget();
			}
			break;
		case 21: {
			// The progress dialog is created once and reused; show is skipped while it is visible,
			// so repeated 21 messages only update the text.
			if (detail.progressDialog == null) {
				detail.progressDialog = new ProgressDialog(detail);
			}
			String info = (String) msg.obj;
			detail.progressDialog.setMessage(info);
			if (!detail.progressDialog.isShowing()) {
				detail.progressDialog.show();
			}
		}
		
			break;
		case 22:
			// Guards against a 22 arriving before any 21 has created the dialog.
			if (detail.progressDialog != null) {
				detail.progressDialog.dismiss();
			}
			break;
		case 13455: {
			// The ad view is hidden when AdPointService reports an active ad among the shared
			// items and shown otherwise; nothing happens while adView is null.
			boolean hide = AdPointService.hasActiveAd(SharedState.items);
			if (detail.adView != null && hide) {
				detail.adView.setVisibility(View.GONE);
			} else if (detail.adView != null) {
				detail.adView.setVisibility(View.VISIBLE);
			}
		}
		
			break;
		case 13456: {
			if (detail.adView != null) {
				detail.adView.setVisibility(View.VISIBLE);
			}
		}
		
			break;
		case 13457: {
			int funcIndex = (Integer) msg.obj;
			// Index 0 and indexes outside menuItems produce no toast.
			if (funcIndex > 0 && funcIndex < AdPointService.menuItems.length) {
				ToastUtils.makeStyledToast(detail,
						AdPointService.menuItems[funcIndex] + " 功能已激活", Toast.LENGTH_LONG).show();
			}
		}
		
			break;
		default:
			break;
		}
	}
}
