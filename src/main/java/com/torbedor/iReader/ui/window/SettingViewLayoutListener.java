/*
 * After the settings view's next global layout, moves the pager to page 1 without animation and
 * then unregisters itself, so the jump happens only once.
 */
package com.torbedor.iReader.ui.window;

import android.view.ViewTreeObserver;

class SettingViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /* 所属外部类对象 */
    final WindowReadSettingView view;

    SettingViewLayoutListener(WindowReadSettingView view) {
        this.view = view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {

        view.viewPager.setCurrentItem(1, false);

        view.viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    }

}
