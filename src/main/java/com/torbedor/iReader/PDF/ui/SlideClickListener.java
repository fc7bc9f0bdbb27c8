/*
 * One listener shared by the screen-close, sleep and protect-eyes slides, which picks the action
 * by comparing the clicked view with each slide field.
 */
package com.torbedor.iReader.PDF.ui;

import android.view.View;

import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.setting.ui.ProtectEyesController;
import com.jhq.fenai.R;

class SlideClickListener implements ListenerSlideText {
    final ActivitySettingPDF owner;

    SlideClickListener(ActivitySettingPDF activity) {
        owner = activity;
    }

    @Override
    public void onSlideClick(View v) {
        if (v == owner.lightSlide) {
            // When checkWriteSettingsPermission returns false, this tap opens no menu.
            if (owner.checkWriteSettingsPermission()) {
                ActivitySettingPDF.openAliquotMenu(owner, v, IMenu.initAliquotLight(), R.string.setting_title_group_screenClose);
            }
        } else if (v == owner.sleepSlide) {
            ActivitySettingPDF.openAliquotMenu(owner, v, IMenu.initAliquotSleep(), R.string.setting_title_group_sleep);
        } else if (v == owner.protectEyesSlide) {
            // Each tap creates a new controller and replaces the stored one, which the activity
            // later refreshes or applies on request 21.
            owner.protectEyesPicker = ProtectEyesController.create(owner, new ProtectEyesCallback(this));
        }
    }
}
