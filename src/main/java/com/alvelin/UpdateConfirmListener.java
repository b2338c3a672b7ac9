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
		Toast.makeText(AlveLinLayout.getContext, "\"" + holder.owner.update.appName + "\"" + holder.owner.startDownload, Toast.LENGTH_SHORT).show();
		Intent itt = new Intent(AlveLinLayout.getContext, UpdateService.class);
		itt.putExtra("mogo_title",holder.owner.update.appName);
		itt.putExtra("mogo_link",holder.owner.update.download_url);
		AlveLinLayout.getContext.startService(itt);
	}

}
