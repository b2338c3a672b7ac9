/*
 * Posts message 1203404 to the given handler 1.2 seconds later. PlayerFrameHandler answers that
 * code by calling ActivityPlayerFrame.loadFrame.
 */
package cc.drareVik.newui;

import android.os.Handler;

import cc.lordalin.core.ScriptTask;

final class DelayedFrameTask implements ScriptTask {
    private ActivityPlayerFrame frame;

    DelayedFrameTask(ActivityPlayerFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void loadScript(Handler handler) {
        handler.sendEmptyMessageDelayed(1203404, 1200L);
    }
}
