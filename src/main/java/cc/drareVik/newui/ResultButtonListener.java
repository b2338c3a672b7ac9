/*
 * Passes the tapped button's label to ActivityResult.selectChannel, so each button's text is the
 * channel name it selects.
 */
package cc.drareVik.newui;

import android.widget.Button;

import cc.drareVik.newui.views.ButtonClickListener;

final class ResultButtonListener implements ButtonClickListener {
    private ActivityResult result;

    ResultButtonListener(ActivityResult result) {
        this.result = result;
    }

    @Override
    public final void onButtonClick(Button b) {
        ActivityResult.selectChannel(result, (String) b.getText());
    }
}
