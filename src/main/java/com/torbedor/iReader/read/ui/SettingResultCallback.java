/*
 * Callback that MenuBarListener passes to ProtectEyesController for item 7; it keeps the listener
 * but does nothing when the eye-protection state changes.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.setting.ui.ProtectEyesController;

class SettingResultCallback implements ProtectEyesController.ProtectEyesCallback {

    final MenuBarListener listener;

    SettingResultCallback(MenuBarListener menuBarListener) {
        this.listener = menuBarListener;
    }

    @Override
    public void onStateChanged(boolean enabled) {

    }
}
