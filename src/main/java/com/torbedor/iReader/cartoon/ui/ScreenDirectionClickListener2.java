/*
 * Switches screen orientation from the settings window. It checks CartoonHelper support for mode
 * 12 when the screen is portrait, or 3 otherwise, and an unsupported mode makes the click do
 * nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.cartoon.CartoonHelper;

import java.util.HashMap;

class ScreenDirectionClickListener2 implements View.OnClickListener {
    final ActivityCartoon activity;

    ScreenDirectionClickListener2(ActivityCartoon activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View pView) {
        boolean portrait = activity.isScreenPortrait();
        int mode;
        if (portrait) {
            mode = 12;
        } else {
            mode = 3;
        }
        if (CartoonHelper.supportsViewMode(activity.cartoonMode, mode)) {
            // Receives !portrait, so a portrait screen passes false and a landscape screen passes
            // true. The settings window is then dismissed.
            activity.setOrientationLock(!portrait);
            activity.mControl.dissmiss(activity.settingWindow.getId());
            HashMap<String, String> map = new HashMap<>();
            // tg is 1 when the click came from portrait.
            map.put("tg", String.valueOf(portrait ? 1 : 0));
            map.put("type", String.valueOf(activity.cartoonMode == 0 ? 1 : 0));
            BEvent.event("screenDirc_mode", map);
        }
    }
}
