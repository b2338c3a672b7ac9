/*
 * Maps item clicks in the ActivityPlayerSetting list to site indexes and opens the chosen site.
 */
package cc.drareVik.newui;

import android.view.View;
import android.widget.AdapterView;

final class PlayerSettingItemListener implements AdapterView.OnItemClickListener {
    private ActivityPlayerSetting setting;

    PlayerSettingItemListener(ActivityPlayerSetting setting) {
        this.setting = setting;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Row 0 is skipped and the others shift down by one. For example, a tap on row 3 opens
        // site 2.
        if (position > 0)
            ActivityPlayerSetting.openSite(setting, position - 1);
    }
}
