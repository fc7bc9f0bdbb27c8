/*
 * Opens the menu for each tapped setting row. The screen-off row first needs write-settings
 * permission and then shows the light options; the rest-reminder row shows the sleep options; the
 * eye-protection row creates a controller whose callback updates the row.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.setting.ui.ProtectEyesController;

import java.util.ArrayList;

class SettingSlideListener implements ListenerSlideText {

    /**
     * Package-visible so ProtectEyesListener can reach the activity's rows.
     */
    final ActivitySettingCartoon activity;

    SettingSlideListener(ActivitySettingCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onSlideClick(View view) {
        if (view == activity.lightSlide) {
            // 息屏时间
            if (!activity.checkWriteSettingsPermission()) {
                // Stops here without the permission, so no menu is shown.
                return;
            }
            ArrayList<Aliquot> list = IMenu.initAliquotLight();
            activity.showContextMenu(view, list, R.string.setting_title_group_screenClose);
        }
        // A separate if, not else-if: after the light row is handled, the view is still compared
        // with the other rows.
        if (view == activity.sleepSlide) {
            // 休息提醒
            ArrayList<Aliquot> list = IMenu.initAliquotSleep();
            activity.showContextMenu(view, list, R.string.setting_title_group_sleep);
        } else if (view == activity.protectEyesSlide) {
            // 护眼模式
            activity.protectEyesController = ProtectEyesController.create(
                    activity, new ProtectEyesListener(this));
        }
    }
}
