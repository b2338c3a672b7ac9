/*
 * Install button handler. It installs the bundled player package when external storage is mounted.
 * Otherwise, it shows a long styled toast saying there is no SD card and installation is
 * impossible.
 */
package cc.drareVik.newui.superlayer;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import cc.lordalin.parser.FileUtil;
import cc.lordalin.parser.PlayerFinder;
import cc.drareVik.newui.dialog.ToastUtils;

final class InstallPlayerClickListener implements DialogInterface.OnClickListener {
	private BaseActivity activity;
	private final Context context;

	InstallPlayerClickListener(BaseActivity aActivity, Context aContext) {
		this.activity=aActivity;
		this.context = aContext;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The bundled package is installed only after storage is confirmed mounted; no install is
		// attempted otherwise.
		if (FileUtil.isExternalStorageMounted()) {
			PlayerFinder.installBundledPlayer(this.context, "player/mxplayer.apk");
		} else {
			ToastUtils
					.makeStyledToast(this.context, "没有插入SD卡，无法安装.", Toast.LENGTH_LONG)
					.show();
		}
	}
}
