package cc.drareVik.newui.superlayer;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import cc.lordalin.model.ErrorInfo;
import cc.lordalin.model.PageResult;
import cc.lordalin.model.VideoItem;
import cc.drareVik.newui.dialog.ToastUtils;

/**
 * A screen that loads site pages: siteHandler is the notify handler given to SiteManager.getSite,
 * and turns the site's messages into the calls below.
 */
public abstract class SiteHandlerActivity extends BaseActivity {
	protected final Handler siteHandler = new ActivityHandler(this);
	private ProgressDialog progressDialog;

	protected void onVideoList(PageResult result) {
	}

	protected void onVideoItem(VideoItem video) {
	}

	protected void onError(ErrorInfo error) {
		if (error != null && error.message != null)
			ToastUtils.makeStyledToast(this, error.message, Toast.LENGTH_LONG).show();
	}

	void showWaiting() {
		showProgress("正在加载...", true);
	}

	void showProgress(String msg, boolean cancelable) {
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	void hideProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}
}
