/*
 * Routes taps on ActivitySettingCHM's slide rows, matched by view identity. The light and sleep
 * rows each open a context menu built from an IMenu option list, with a group title. The
 * protect-eyes row creates a controller whose callback relabels that row. Views that match no row
 * do nothing.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.app.ui.IMenu;
import com.jhq.fenai.R;

class CHMSlideClickListener implements ListenerSlideText {
    final ActivitySettingCHM activity;

    CHMSlideClickListener(ActivitySettingCHM activity) {
        this.activity = activity;
    }

    @Override // com.torbedor.iReader.View.box.listener.ListenerSlideText
    public void onSlideClick(View slideView) {
        if (slideView == this.activity.lightItem) {
            this.activity.showContextMenu(slideView, IMenu.initAliquotLight(), R.string.setting_title_group_screenClose);
        } else if (slideView == this.activity.sleepItem) {
            this.activity.showContextMenu(slideView, IMenu.initAliquotSleep(), R.string.setting_title_group_sleep);
        } else if (slideView == this.activity.protectEyesItem) {
            // Each tap replaces the stored controller with a newly created one.
            this.activity.eyesProtectManager = ProtectEyesController.create(this.activity, new ProtectEyesModeListener(this));
        }
    }
}
