/*
 * Handles taps on style entries of the style window. The ThemeItem held in the view's tag is
 * marked selected, then passed to styleListener, if one is set, with the value 2.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.read.Config.ThemeItem;

class StyleSecondClickListener implements View.OnClickListener {

    /* 所属外部类对象 */
    final WindowReadStyle owner;

    StyleSecondClickListener(WindowReadStyle owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        final ThemeItem item = (ThemeItem) v.getTag();

        owner.updateStyleSelection(item);

        if (owner.styleListener != null) {

            owner.styleListener.onStyleChanged(item, 2);

        }

    }

}
