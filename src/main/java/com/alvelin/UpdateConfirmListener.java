/*
 * On confirm, shows a short toast with the quoted app name followed by the owner's startDownload
 * text, then starts UpdateService with the app name and download URL as the "mogo_title" and
 * "mogo_link" extras.
 */
package com.alvelin;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {

	private LayoutHolder holder;
	
	UpdateConfirmListener (LayoutHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Toast.makeText(AlveLinLayout.context, "\"" + holder.owner.update.appName + "\"" + holder.owner.startDownload, Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(AlveLinLayout.context, UpdateService.class);
		intent.putExtra("mogo_title",holder.owner.update.appName);
		intent.putExtra("mogo_link",holder.owner.update.download_url);
		AlveLinLayout.context.startService(intent);
	}

}
