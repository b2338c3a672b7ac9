/*
 * A base listener whose onFinished does nothing, so a subclass can override just that method.
 */
package cc.drareVik.newui.download;

public class NullFinishListener implements TaskListener 
{
	@Override
	public void onFinished(DownloadTask task)
	{
		
	}
}
