/*
 * Resolves a playable URL for one video, stores it in video.vurl, reports the video through
 * onVideoUpdated and clears site.mIsInGetVurl. Bilibili URLs are first replaced by their first
 * embedded URL. For tudou, youku, sina and pptv URLs it reads player_settings.xml from the app's
 * files directory to take the selected quality and, for tudou and pptv, to derive a version string
 * from the chosen player package. The site's own resolver is tried first, and VideoUrlParser is
 * the fallback.
 */
package cc.lordalin.model;

import android.os.Handler;

import java.util.HashMap;

import cc.lordalin.core.AppConfig;
import cc.lordalin.core.ScriptTask;
import cc.lordalin.parser.FileUtil;
import cc.lordalin.parser.PlayerFinder;
import cc.lordalin.parser.PlayerInfo;
import cc.lordalin.parser.VideoUrlParser;

final class VurlLoadTask  implements ScriptTask{
	private Site site;
	private final String userAgent;
	private final int quality;
	private final VideoItem video;

	VurlLoadTask(Site site,String userAgent,int quality,VideoItem video) {
		this.site=site;
		this.userAgent=userAgent;
		this.quality=quality;
		this.video=video;
	}

	@Override
	public void loadScript(Handler handler) {
		String tcurl=video.url;
		// The userAgent is passed on as the version string unless the player lookup below replaces
		// it.
		String lvfVersion=userAgent;
		int selectedQuality=quality;
		if(tcurl.toLowerCase().contains("bilibili.")) {
				String[] urls=VideoUrlParser.parseEmbedUrls(tcurl, null);
				// Only the first embedded URL is used, and shareUrl keeps the original page URL.
				tcurl=urls[0];
				video.shareUrl=video.url;
		}
		
		if(tcurl!=null&&(tcurl.toLowerCase().contains("tudou.")||
				tcurl.toLowerCase().contains("youku.")||
						tcurl.toLowerCase().contains("sina.")||
								tcurl.toLowerCase().contains("pptv."))&&AppConfig.appContext!=null) {
			// The site name is derived from tcurl.
			String siteName=VideoItem.getSiteName(tcurl);
			String cmdSiteName=this.video.getSitename();
			String t=AppConfig.appContext.getFilesDir().getAbsolutePath();
			String settingFile=t+"/"+"player_settings.xml";
			HashMap<String,SiteSetting> ss= SiteSetting.buildSettings(FileUtil.readFile(settingFile,"UTF8"),new CharSequence[]{siteName,cmdSiteName},AppConfig.appContext);
			if(ss.size()>0) {
				// The selected option index replaces the constructor's quality as the one passed
				// on below.
				selectedQuality=ss.get(siteName).getSelectedIndex("默认视频质量");
				if(tcurl.toLowerCase().contains("tudou.")||tcurl.toLowerCase().contains("pptv.")) {
					String player=ss.get(siteName).getSelectedValue("默认播放器");
					// The setting value holds text before a "|" and a package name after it, so
					// "a|b.c" gives "b.c"; if that package is not found, any player found is used,
					// and if none is, lvfVersion stays userAgent.
					if(player.indexOf("|")>=0) {
						String packageName=player.substring(player.indexOf("|")+1);
						PlayerInfo pinfo=PlayerFinder.findPlayerByPackages(AppConfig.appContext,packageName);
						if(pinfo==null){
							pinfo=PlayerFinder.findPlayer(AppConfig.appContext);
						}
						if(pinfo!=null){
							player=pinfo.packageInfo.packageName;
							String version=pinfo.packageInfo.versionName;
							int vcode= pinfo.packageInfo.versionCode;
							lvfVersion=PlayerFinder.getLavfVersion(player, version, vcode);
						}
					}
				}
			}
		}
		String vurl=null;
		// A vurl equal to the page URL wrapped as "[$$" + url + "$$]" (url "u" gives "[$$u$$]") is
		// kept as is without calling any resolver; vurl must not be null here.
		if(video.vurl.equals("[$$"+video.url+"$$]")) {
			vurl=video.vurl;
		}else {
			vurl=site.onGetVurl(video, selectedQuality, lvfVersion);
		}
		// The fallback parses tcurl, which for bilibili is the embedded URL rather than video.url.
		if(vurl==null) {
			vurl=VideoUrlParser.parseVideoUrl(tcurl, selectedQuality,lvfVersion);
		}
		video.vurl=vurl;
		site.father.onSiteLoadDataListener.onVideoUpdated(video);
		site.mIsInGetVurl=false;
	}

}
