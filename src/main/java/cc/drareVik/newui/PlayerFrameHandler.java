/*
 * Handles message 1203404, which DelayedFrameTask posts after a delay, by calling
 * ActivityPlayerFrame.loadFrame on this handler's looper thread. Other codes are ignored.
 */
package cc.drareVik.newui;

import android.os.Handler;
import android.os.Message;

final class PlayerFrameHandler extends Handler {
    private ActivityPlayerFrame frame;

    PlayerFrameHandler(ActivityPlayerFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1203404:
                frame.loadFrame();
                break;
        }
    }
}
