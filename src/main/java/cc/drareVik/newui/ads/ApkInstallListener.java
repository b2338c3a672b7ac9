/*
 * After a download finishes, clears completed tasks from the shared manager. If the file path ends
 * in .apk in any letter case, it also opens the package installer on that file and logs an
 * analytics event named after the ad's title. Every Error and Exception is swallowed, so nothing
 * thrown here reaches the caller.
 */
package cc.drareVik.newui.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cc.drareVik.newui.download.DownloadTask;
import cc.drareVik.newui.download.NullFinishListener;
import cc.drareVik.newui.download.TaskManager;
import cc.drareVik.newui.ad.textad.TextAd;
import cc.drareVik.util.AnalyticsHelper;

final class ApkInstallListener extends NullFinishListener 
{
	private final Context context;
	
	ApkInstallListener(Context ctx)
	{
		super();
		
		this.context = ctx;
	}
	
	@Override
	public final void onFinished(DownloadTask task) 
	{
		try
		{
			// This runs before the path check, so completed tasks are removed even when the
			// download is not an APK.
			TaskManager.getInstance().removeFinished();
		
			if(task != null && task.path != null)
			{
				// The path is lower-cased only for the suffix test. The URI uses the path in its
				// original case.
				String path = task.path.toLowerCase();
				if(path.endsWith(".apk"))
				{
					
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + task.path), "application/vnd.android.package-archive");
					context.startActivity(intent);
					
					// task.ad must hold a TextAd. If it does not, the cast throws after the
					// installer has already started, and the exception is swallowed.
					TextAd ad = (TextAd)task.ad;		
					AnalyticsHelper.logEvent(context, "APK", ad.title, 1);
				}
			}
		}
		catch(Error ex)
		{
			
		}
		catch(Exception ex)
		{
			
		}
	}
}
