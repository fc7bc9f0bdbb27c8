/*
 * Holding a font settings page, moves the shared settings pager to page 1 without animation on the
 * next global layout and then unregisters itself, so it runs once.
 */
package com.torbedor.iReader.ui.window;

import android.view.ViewTreeObserver;

class SettingPanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /* 所属外部类对象 */
    final WindowReadSettingView.FontSettingPage owner;

    SettingPanelLayoutListener(WindowReadSettingView.FontSettingPage owner) {
        this.owner = owner;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {

        owner.settingView.viewPager.setCurrentItem(1, false);

        owner.settingView.viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    }

}
