/*
 * Handles clicks in the auto-page settings. The check row toggles autoCheckBox, and the
 * horizontal-screen row toggles its own check box unless the book locks screen direction. Every
 * other view is passed on to the owner's screenClickListener.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;
import android.widget.CheckBox;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

class ScreenDirectionClickListener implements View.OnClickListener {

    /* 所属外部类对象 */
    final WindowReadSettingView.AutoPageSettings owner;
    final View checkRowView;
    final View horizontalScreenView;
    final CheckBox horizontalScreenCheck;

    ScreenDirectionClickListener(WindowReadSettingView.AutoPageSettings owner, View checkRowView, View horizontalScreenView, CheckBox horizontalScreenCheck) {
        this.owner = owner;
        this.checkRowView = checkRowView;
        this.horizontalScreenView = horizontalScreenView;
        this.horizontalScreenCheck = horizontalScreenCheck;
    }

    @Override
    public void onClick(View v) {

        if (v == checkRowView) {

            // setChecked notifies any checked-change listener on the box, so a click on the row
            // acts like a tap on the box itself.
            owner.autoCheckBox.setChecked(!owner.autoCheckBox.isChecked());

        } else if (v == horizontalScreenView) {

            // When the book locks screen direction, the box is left as it is and a toast explains
            // the limit. Otherwise the label follows the new checked state, as /on or /off.
            if (!owner.settingView.book.isFineBook()) {

                horizontalScreenCheck.setChecked(!horizontalScreenCheck.isChecked());

                if (horizontalScreenCheck.isChecked()) {
                    Util.setContentDesc(horizontalScreenView, "horizontal_screen_button/on");
                } else {
                    Util.setContentDesc(horizontalScreenView, "horizontal_screen_button/off");
                }
            } else {
                APP.showToast(R.string.tip_read_screendir_limit);
            }

        } else {

            owner.screenClickListener.onClick(v);

        }

    }

}
