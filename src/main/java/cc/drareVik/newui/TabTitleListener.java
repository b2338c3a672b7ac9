/*
 * On every tab change, copies the title of the frame's current activity into its title view, and
 * skips the update when the frame has no title view.
 */
package cc.drareVik.newui;

import android.app.Activity;
import android.widget.TabHost;

final class TabTitleListener implements TabHost.OnTabChangeListener {
    private CopyOfActivityPlayerFrame_bak frame;

    TabTitleListener(CopyOfActivityPlayerFrame_bak frame) {
        this.frame = frame;
    }

    @Override
    public final void onTabChanged(String tabId) {
        if (frame.titleView != null) {
            final Activity activity = frame.getCurrentActivity();
            frame.titleView.setText(activity.getTitle());
        }
    }
}
