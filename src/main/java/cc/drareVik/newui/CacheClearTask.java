/*
 * A ScriptTask that empties the video loader's temporary directory and the web image cache, and
 * sends one handler message before the work and one after it.
 */
package cc.drareVik.newui;

import android.os.Handler;

import cc.lordalin.core.ScriptTask;
import cc.lordalin.player.VideoLoader;
import cc.drareVik.newui.views.WebImageView;

/**
 * Clears temporary and cached files, signalling start (1002) and end (1001) to the handler.
 */
final class CacheClearTask implements ScriptTask {
    private ActivitySetting setting;

    CacheClearTask(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public final void loadScript(Handler handler) {
        handler.sendEmptyMessage(1002);
        VideoLoader.clearTempDir();
        WebImageView.clearCache(setting.getApplicationContext());
        // This is sent only after both clears return, so if either one throws, the end message
        // never arrives.
        handler.sendEmptyMessage(1001);
    }
}
