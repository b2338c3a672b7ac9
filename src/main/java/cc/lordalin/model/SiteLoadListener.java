/*
 * Callbacks for a site's loading; PageLoadTask calls onPageCleared first and onPageFinished last,
 * and VurlLoadTask calls onVideoUpdated.
 */
package cc.lordalin.model;

public interface SiteLoadListener {
	public void onLoadStart();
	public void onVideoLoaded(VideoItem video);
	public void onPageLoaded(PageResult page);
	public void onError(ErrorInfo err);
	public void onProgress(String msg,int progress,int total);
	public void onVideoUpdated(VideoItem newVideo);
	public void onPageCleared(PageResult page);
	public void onPageFinished(PageResult page);
}
