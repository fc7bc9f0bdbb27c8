/*
 * Bridges the pager to the tab strip: when the ColorSettingPopWindow pager lands on a page,
 * onViewChanged moves the tab indicator to that position, and onChange does nothing.
 */
package com.torbedor.iReader.ui.extension.pop;

import android.view.View;

import com.torbedor.iReader.ui.animation.AnimationCallback;

class ColorPageChangeListener implements AnimationCallback {
    final  ColorSettingPopWindow host;

    ColorPageChangeListener(ColorSettingPopWindow host) {
        this.host = host;
    }

    @Override
    public void onChange(View v) {

    }

    @Override
    public void onViewChanged(int position, View v) {
        host.tabSwitchAnimation.moveIndicator(position);
    }
}
