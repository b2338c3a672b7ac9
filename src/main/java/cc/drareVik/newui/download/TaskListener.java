/*
 * Callback run when a download task finishes.
 */
package cc.drareVik.newui.download;

public interface TaskListener 
{
	void onFinished(DownloadTask task);
}
