/*
 * Toggles automatic brightness on the light settings page. The owner's flag flips first, and the
 * new value is then passed to brightListener and to setSystemBrightMode in that order.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

class SystemBrightnessClickListener implements View.OnClickListener {

    /* 所属外部类对象 */
    final WindowReadSettingView.LightSettingPage owner;

    SystemBrightnessClickListener(WindowReadSettingView.LightSettingPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.autoBrightness = !owner.autoBrightness;

        owner.brightListener.onSwitchSys(owner.autoBrightness);

        owner.setSystemBrightMode(owner.autoBrightness);

    }

}
