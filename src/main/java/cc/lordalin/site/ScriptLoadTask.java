/*
 * Loads script text for a LocalSite while holding the site's lock. The shared common script is
 * read once, from the app assets or else from a fallback path, then the site's own script is read.
 * Finally the site is marked loaded and one thread waiting on the lock is woken.
 */
package cc.lordalin.site;

import android.os.Handler;

import cc.lordalin.core.ScriptTask;
import cc.lordalin.parser.FileUtil;

final class ScriptLoadTask implements ScriptTask {
	private LocalSite site = null;
	ScriptLoadTask(LocalSite site){
		this.site = site;
	}
	
	@Override
	public final void loadScript(Handler handler) {
		synchronized (this.site.lock) {
			//util script
			if (LocalSite.jsContentCommon == null) {
				LocalSite.jsContentCommon = FileUtil.readFile(new String[]{"file:///android_asset/common.js"});
				if (LocalSite.jsContentCommon == null) {
					LocalSite.jsContentCommon = FileUtil.readFile(new String[]{LocalSite.COMMON_JS_FILE_PATH});
				}
			}
			
			//site script
			this.site.jsContent = FileUtil.readFile(new String[]{this.site.mJsFilePath});
	
			this.site.scriptLoaded = true;
			this.site.lock.notify();
		}
	}

}
