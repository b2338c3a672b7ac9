/*
 * Updates a DownloadManager's shared state each time a task changes state. A task entering or
 * leaving COMPLETE is dropped from the unfinished list. When a running task completes or fails,
 * the listener lowers the running count and calls startDownload so a queued task can take the
 * slot. It then persists the task, if a SQLite manager is set.
 */
package cc.lordalin.model;

final class ManagerStateListener implements DownloadStateListener{
	private DownloadManager downloader;
	
	ManagerStateListener(DownloadManager downloader)
	{
		this.downloader=downloader;
	}
	
    @Override
    public final void onStateChanged(DownloadTask sender, DownloadState oldState, DownloadState newState) { 
     	
        if (newState == DownloadState.COMPLETE
                || oldState == DownloadState.COMPLETE
                ) {
        	this.downloader.unfinishedList.remove(sender);
        }
        
        // Completion or error of a running task frees its slot, so the next queued download can start.
        if (oldState == DownloadState.DOWNLOADING
               && (newState == DownloadState.COMPLETE
              || newState == DownloadState.ERROR)) {
           this.downloader.mCurrentDownloading--;     
           // 有一个完成了，开始下一个下载
           this.downloader.startDownload();
       }
        
        // The save runs on every transition, not only on terminal states.
        if(this.downloader.sqliteManager!=null){
        	this.downloader.sqliteManager.saveTask(sender);
        }
        
        new StringBuilder("=====state change ").append(newState==DownloadState.COMPLETE).append(" thread nums:").append(this.downloader.mCurrentDownloading).append("======").toString();
        
    }
    
}
