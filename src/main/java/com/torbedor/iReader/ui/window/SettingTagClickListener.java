/*
 * Handles taps on style entries of the font settings page. The ThemeItem stored as the view's tag
 * is marked selected, then reported to positionListener, if one is set, with the value 2.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.read.Config.ThemeItem;

class SettingTagClickListener implements View.OnClickListener {

    /* 所属外部类对象 */
    final WindowReadSettingView.FontSettingPage owner;

    SettingTagClickListener(WindowReadSettingView.FontSettingPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        final ThemeItem item = (ThemeItem) v.getTag();

        owner.updateStyleSelection(item);

        if (owner.positionListener != null) {

            owner.positionListener.onStyleChanged(item, 2);

        }

    }

}
