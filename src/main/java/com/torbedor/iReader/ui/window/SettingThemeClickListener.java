/*
 * Handles taps on theme entries of the light settings page. The ThemeItem in the view's tag is
 * marked selected, then reported to positionListener, if one is set, with the value 1.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.read.Config.ThemeItem;

class SettingThemeClickListener implements View.OnClickListener {

    /* 所属外部类对象 */
    final WindowReadSettingView.LightSettingPage owner;

    SettingThemeClickListener(WindowReadSettingView.LightSettingPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        final ThemeItem item = (ThemeItem) v.getTag();

        owner.updateThemeSelection(item);

        if (owner.positionListener != null) {

            owner.positionListener.onStyleChanged(item, 1);

        }

    }

}
