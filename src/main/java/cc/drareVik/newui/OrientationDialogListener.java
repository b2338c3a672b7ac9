package cc.drareVik.newui;

import android.content.DialogInterface;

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
        // The preference is written first; the index, the label and the orientation change only if
        // that write succeeds.
        if (SettingsHelper.setIntPref(setting, "SETTING_SCREEN_ORIENTATION_KEY_NAME", which)) {
            setting.orientationIndex = which;
            setting.orientationItem.setValueText(setting.orientationNames[setting.orientationIndex].toString());

            // Index 0 and any unlisted index give sensor orientation (4); 1 is portrait, 2
            // landscape and 3 reverse landscape.
            int realOrientation = 4;
            if ((setting.orientationIndex) == 1) {
                realOrientation = 1;
            } else if ((setting.orientationIndex) == 2) {
                realOrientation = 0;
            } else if ((setting.orientationIndex) == 3) {
                realOrientation = 8;
            }

            setting.setRequestedOrientation(realOrientation);
        }

        // Closed whether or not the write succeeded.
        dialog.dismiss();
    }
}
