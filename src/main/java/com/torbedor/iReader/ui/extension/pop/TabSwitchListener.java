/*
 * Bridges the tab strip to the pager: a tapped tab index makes the ColorSettingPopWindow scroller
 * scroll to the screen with the same index.
 */
package com.torbedor.iReader.ui.extension.pop;

import com.torbedor.iReader.ui.extension.view.LineSwitchHLinearLayout;

class TabSwitchListener implements LineSwitchHLinearLayout.SwitchTabListener {
    final ColorSettingPopWindow host;

    TabSwitchListener(ColorSettingPopWindow host) {
        this.host = host;
    }

    @Override
    public void onTabSwitched(int index) {
        host.scroller.scrollToScreen(index);
    }
}
