/*
 * Turns a dialog button click into handler messages. It maps the button id to the matching
 * DialogInterface constant and sends the registered listener as the message object. After that, it
 * sends a second message, what 1, that carries the dialog itself.
 */
package cc.drareVik.newui.dialog;

import android.content.DialogInterface;
import android.view.View;

import cc.drareVik.R;

final class ButtonClickListener implements View.OnClickListener {
	private ConfirmDialog builder;

	ButtonClickListener(ConfirmDialog aBuilder) {
		this.builder = aBuilder;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.dlg_positive: // 确定按钮点击
			if (builder.positiveListener != null) {
				builder.handler.obtainMessage(DialogInterface.BUTTON_POSITIVE, builder.positiveListener).sendToTarget();
			}
			break;
		case R.id.dlg_negative: // 取消按钮点击
			if (builder.negativeListener != null) {
				builder.handler.obtainMessage(DialogInterface.BUTTON_NEGATIVE, builder.negativeListener).sendToTarget();
			}
			break;
		case R.id.dlg_neutral: // 中性按钮点击
			if (builder.neutralListener != null) {
				builder.handler.obtainMessage(DialogInterface.BUTTON_NEUTRAL, builder.neutralListener).sendToTarget();
			}
			break;
		}
		// This is sent for every click, even for unmatched ids. It queues after the button message
		// on the same handler, so it is handled second.
		builder.handler.obtainMessage(1, builder).sendToTarget();
	}
}
