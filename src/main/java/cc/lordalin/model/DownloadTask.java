/*
 * Downloads a video as a sequence of segment URLs, one at a time. Each loadNext call moves index
 * forward and starts a LocalFileTask for that segment in path, passing it the segment listener.
 * setState notifies listener only on real transitions, and toXml writes the task's source, path,
 * name, index and state as one XML string.
 */
package cc.lordalin.model;

import java.util.List;

import cc.lordalin.parser.TitleUtils;
import cc.lordalin.player.LoaderListener;

public final class DownloadTask
{
	public VideoItem video;
	public List urls;
	public DownloadState state;
	public int index;
	public DownloadStateListener listener;
	  
	public LocalFileTask file=null;

	  private String path;
	  private String fileName;
	  private boolean useCustomName;
	  
	  private String savePath;
	private LoaderListener segmentListener;

	public DownloadTask(VideoItem video, List urls, String path, LoaderListener l)
	{
		this.video = video;
		this.urls = urls;
		this.path = path;
		this.segmentListener = l;
		// Starting at -1 makes the first loadNext fetch segment 0.
		this.index = -1;
		this.state = DownloadState.WAITING;
	}

	  public String toXml()
	  {
	    return String.format("<downloader><source>%s</source><path>%s</path><fileName>%s</fileName><loadIndex>%d</loadIndex><state>%s</state></downloader>",
	      this.video.toXMLString(), this.path, this.fileName, Integer.valueOf(this.index), this.state);
	  }
	  
	  public void setState(DownloadState newState)
	  {
	    DownloadState oldState = this.state;
	    this.state = newState;
	    if ((oldState != newState) && (this.listener != null))
	    		listener.onStateChanged(this, oldState, newState);
	  }
	  
	  /**
	   * The state becomes DOWNLOADING before the range check, so a call after the last segment
	   * only changes state and index and starts nothing.
	   */
	  public void loadNext()
	  {
	    setState(DownloadState.DOWNLOADING);
	    this.index += 1;
	    if ((this.urls != null) && (this.index < this.urls.size()))
	    {
	      String segmentUrl = (String)this.urls.get(this.index);
	      String targetName;
	      if ((!this.useCustomName) || (this.fileName == null))
	      {
	        String suffix = this.savePath;
	        // When savePath is set and the video URL is longer than 10 characters, the suffix
	        // becomes the URL from character 9 on; for a title with file form T, segment 0 of 3 is
	        // named T + "1of3" + suffix + "mp4".
	        if ((suffix != null) && (this.video.url.length() > 10)) {
	          suffix = this.video.url.substring(9);
	        }
	        String name = TitleUtils.toFileName(this.video.title) + (this.index + 1) + "of" + 
	          this.urls.size() + TitleUtils.toFileName(suffix);
	        // A name longer than 240 characters is cut to its first 239 before "mp4" is appended.
	        if (name.length() > 240) {
	          name = name.substring(0, 239);
	        }
	        targetName = name + "mp4";
	      }
	      else
	      {
	        
	        // With a custom name, every segment gets the same fileName.
	        targetName = this.fileName;
	      }
	      this.file = new LocalFileTask(segmentUrl, targetName, this.path);
	      this.file.setListener(this.segmentListener);
	      this.file.start();
	    }
	  }
}
