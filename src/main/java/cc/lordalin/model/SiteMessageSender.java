/*
 * Implements SiteLoadListener by turning each callback into a Message, posted to the site's
 * mainActivityHandler, with a fixed what code and the callback's argument as obj. The codes are:
 * 1001 loaded page, 1002 cleared, 1003 finished, 1004 progress, 1005 video loaded, 1006 load
 * start, 1007 video updated, 1008 error. While the handler is null, every callback does nothing.
 */
package cc.lordalin.model;

import android.os.Message;

/**发送消息给画面
 * 
 *
 */
final class SiteMessageSender implements SiteLoadListener{
	private Site site;
	SiteMessageSender(Site site) {
		this.site=site;
	}

	@Override
	public void onError(ErrorInfo err) {
        if(site.mainActivityHandler!=null){
        	Message m=site.mainActivityHandler.obtainMessage();
        	m.obj=err;
        	m.what=1008;
        	site.mainActivityHandler.sendMessage(m);
        }
	}

	@Override
	public void onPageCleared(PageResult plist) {
		if(site.mainActivityHandler!=null){
        	Message m=site.mainActivityHandler.obtainMessage();
        	m.obj=null;
        	m.what=1002;
        	// The handler field is read again here, so the inner check covers it having become
        	// null since the outer check.
        	if(site.mainActivityHandler!=null){
        		site.mainActivityHandler.sendMessage(m);
        	}
        }
	}

	@Override
	public void onPageFinished(PageResult plist) {
		if(site.mainActivityHandler!=null){
        	Message m=site.mainActivityHandler.obtainMessage();
        	m.obj=plist;
        	m.what=1003;
        	if(site.mainActivityHandler!=null){
        		site.mainActivityHandler.sendMessage(m);
        	}
        }
	}

	@Override
	public void onPageLoaded(PageResult plist) {
		 if(site.mainActivityHandler!=null){
        		 Message m=site.mainActivityHandler.obtainMessage();
        		 m.obj=plist;
        		 m.what=1001;
        		 if(site.mainActivityHandler!=null){
        			 site.mainActivityHandler.sendMessage(m);
        		 }
	        }		
	}

	@Override
	public void onProgress(String msg, int progress, int total) {
		if(site.mainActivityHandler!=null){
        		 Message m=site.mainActivityHandler.obtainMessage();
        		 // The text is msg followed by progress/total, so msg "Loading " with 3 of 10
        		 // gives "Loading 3/10".
        		 m.obj=msg+String.valueOf(progress)+"/"+String.valueOf(total);
	        	 m.what=1004;
	        	 if(site.mainActivityHandler!=null){
	        		 site.mainActivityHandler.sendMessage(m);
	        	 }
        }
	}

	@Override
	public void onVideoLoaded(VideoItem video) {
		if(site.mainActivityHandler!=null){
           	 Message m=site.mainActivityHandler.obtainMessage();
        	 m.obj=video;
	        	 m.what=1005;
	        	 if(site.mainActivityHandler!=null){
	        		 site.mainActivityHandler.sendMessage(m);
	        	 }
	        }		
	}

	@Override
	public void onVideoUpdated(VideoItem newVideo) {
		if(site.mainActivityHandler!=null){
           	Message m=site.mainActivityHandler.obtainMessage();
       	 	m.obj=newVideo;
	        m.what=1007;
	        if(site.mainActivityHandler!=null){
	        	site.mainActivityHandler.sendMessage(m);
	        }
	      }	
	}

	@Override
	public void onLoadStart() {
		if(site.mainActivityHandler!=null){
           	Message m=site.mainActivityHandler.obtainMessage();
	        m.what=1006;
	        if(site.mainActivityHandler!=null){
	        	site.mainActivityHandler.sendMessage(m);
	        }
	      }	
	}
}
