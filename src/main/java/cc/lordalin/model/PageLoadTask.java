/*
 * Loads a site's current page on a LoaderThread and reports the result through the site's
 * listener. It cancels any running loader, waits for that loader to quit, clears the page, then
 * fetches. A String result, a null result or an empty page produces an error. Unless this thread
 * was cancelled, listeners get onPageLoaded and onPageFinished (with null when there is no page),
 * and then mIsGettingPage is cleared.
 */
package cc.lordalin.model;

import android.os.Handler;

import cc.lordalin.core.LoaderThread;
import cc.lordalin.core.ScriptTask;
import cc.lordalin.core.ThreadState;

final class PageLoadTask implements ScriptTask{
	PageLoadTask(Site site,LoaderThread loader) {
		this.site=site;	
		this.loader=loader;
	}

	private Site site;
	private final LoaderThread loader;
	
	/*
	 * 加载列表，在加载列表以后应该把it的mIsGettingPage设置为false
	 */
	@Override
	public void loadScript(Handler handler) {
		// Polls every 20 ms until the old loader reports QUIT; an interrupt is only printed, and
		// the wait goes on.
		if(loader!=null&&loader.isAlive()) {
			loader.cancelled=true;
			while(!loader.getLoaderState().equals(ThreadState.QUIT)){
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		site.father.onSiteLoadDataListener.onPageCleared(null);
		PageResult plist=null;
		Object obj=site.getCurrentPage();
		// A load that a newer one cancelled delivers nothing; the newer one reports its own page.
		if(((LoaderThread)Thread.currentThread()).cancelled)
			return;
		if(obj!=null) {
			//如果有异常，obj为string类型，否则为PageResult
			if(obj instanceof String) {
				ErrorInfo err=new ErrorInfo(false,121,(String)obj);
				site.father.onSiteLoadDataListener.onError(err);
			}else {
				plist=(PageResult)obj;
				ErrorInfo err=null;
				// An empty page is still delivered, but with an error; on page 1 the message
				// suggests that the site may be down.
				if(plist.getCount()==0) {
					err=new ErrorInfo(false,121,"没有获取到视频");
					if(plist.pageNo==1)
						err=new ErrorInfo(false,121,"没有获取到视频，可能站点失效");
				}
				if(err!=null)
				site.father.onSiteLoadDataListener.onError(err);
			}
		} 
		else {
			ErrorInfo err=new ErrorInfo(false,121,"视频列表读取发生错误");
			site.father.onSiteLoadDataListener.onError(err);
		}
		// Display mode and source name are set only on a real result, even an empty one.
		if(plist!=null) {
			plist.displayMode=site.getDisplayMode();
			plist.sourceName=site.siteName;
		}
		site.father.onSiteLoadDataListener.onPageLoaded(plist);
		site.father.onSiteLoadDataListener.onPageFinished(plist);
		site.mIsGettingPage=false;
	}
}
