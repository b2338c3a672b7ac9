/*
 * Handles loading, parsing, result, error and item messages for the favorites screen. The
 * firstLoad flag chooses between the blocking progress dialog and the inline loadingView, and it
 * is cleared only when a result or error message dismisses the dialog; after that, later loads use
 * loadingView. Every message is also passed on to the base Handler.
 */
package cc.drareVik.newui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cc.lordalin.model.ErrorInfo;
import cc.lordalin.model.PageResult;
import cc.lordalin.model.VideoItem;

final class FavoritesHandler extends Handler
{
	private ActivityFavorites activity;
	
	FavoritesHandler(ActivityFavorites instance) {
		activity = instance;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1002:
			// Only the first load blocks with the dialog; later loads show loadingView if it
			// exists.
			if (activity.firstLoad)
			{
				if (activity.progressDialog == null)
				{
					activity.progressDialog = new ProgressDialog(activity);
				}
				activity.progressDialog.setMessage("正在加载...");
				activity.progressDialog.show();
			}
			else
			{
				if (activity.loadingView != null)
				{
					activity.loadingView.setVisibility(View.VISIBLE);
				}
			}
			break;
		// 1006 always uses the dialog, whatever firstLoad is.
		case 1006:
			if (activity.progressDialog == null)
			{
				activity.progressDialog = new ProgressDialog(activity);
			}
			activity.progressDialog.setMessage("正在解析...");
			activity.progressDialog.show();
			break;
		case 1001:
			{
				// The result is stored on the activity before it is shown.
				activity.pageResult = (PageResult) msg.obj;
				activity.showResult(activity.pageResult);
				
				if (activity.progressDialog != null && activity.firstLoad)
				{
					activity.progressDialog.dismiss();
					activity.firstLoad = false;
				}
			}
			break;
		case 1008:
			
				if (activity.progressDialog != null && activity.firstLoad)
				{
					activity.progressDialog.dismiss();
					activity.firstLoad = false;
				}
				
				// msg.obj may be null; then only the dialog is dismissed and no error is shown.
				ErrorInfo errorInfo = (ErrorInfo)msg.obj;
				
				if (errorInfo != null) {
					String errorMsg = activity.errorMessage;
					
					// The activity's errorMessage is formatted first and shown together with the
					// ErrorInfo message.
					errorMsg = ActivityFavorites.formatError(activity, errorMsg);
					
					
					activity.showError(errorMsg, errorInfo.message);
				}
				
			
			
			break;
		case 1007:
			{
				if (activity.progressDialog != null)
				{
					// Dismissed whether 1002 or 1006 opened it.
					activity.progressDialog.dismiss();
				}
				VideoItem vi = (VideoItem) msg.obj;
				
				ActivityFavorites.showItem(activity, vi);
			}
			break;
		default:
			break;
		}
	
		super.handleMessage(msg);
	}
	
}
