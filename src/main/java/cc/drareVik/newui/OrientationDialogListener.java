/*
 * The dialog closes whether or not the preference write succeeds.
 */
package cc.drareVik.newui;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

import cc.drareVik.util.SettingsHelper;

/**
 * Stores and applies the screen orientation picked in the selector dialog.
 */
final class OrientationDialogListener implements DialogInterface.OnClickListener {
    private ActivitySetting setting;

    OrientationDialogListener(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // If setIntPref returns false, nothing is shown or applied, so the screen keeps its
        // previous label and orientation.
        if (SettingsHelper.setIntPref(setting, "SETTING_SCREEN_ORIENTATION_KEY_NAME", which)) {
            setting.orientationIndex = which;
            // The same which value indexes orientationNames, so the dialog's items and this array
            // must share the same order. An index past the end of the array throws.
            setting.orientationItem.setValueText(setting.orientationNames[setting.orientationIndex].toString());

            // Index 0 and any unlisted index give sensor orientation; 1 is portrait, 2
            // landscape and 3 reverse landscape.
            int realOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
            if ((setting.orientationIndex) == 1) {
                realOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if ((setting.orientationIndex) == 2) {
                realOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else if ((setting.orientationIndex) == 3) {
                realOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }

            // For example, which = 2 stores 2, labels the row with orientationNames[2] and
            // requests landscape.
            setting.setRequestedOrientation(realOrientation);
        }

        dialog.dismiss();
    }
}
