/*
 * Handles the two-finger zoom toggle in the HTML reader. It stores the new setting through
 * configChanger, updates the view's content description, and applies the stored flag to the web
 * view's zoom settings.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

class ChmZoomListener implements ListenerViewToggle {
    final Activity_BookBrowser_HTML activity;

    ChmZoomListener(Activity_BookBrowser_HTML activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(View v, boolean toggle) {
        this.activity.configChanger.enableChmZoom(toggle);
        if (toggle)
            Util.setContentDesc(v, "zoom_two_finger_disable/on");
        else
            Util.setContentDesc(v, "zoom_two_finger_disable/off");
        // Both WebSettings calls use the value read back from ConfigMgr, not toggle, so they
        // follow whatever configChanger stored.
        this.activity.webSettings.setBuiltInZoomControls(ConfigMgr.getInstance().getReadConfig().mEnableChmZoom);
        this.activity.webSettings.setSupportZoom(ConfigMgr.getInstance().getReadConfig().mEnableChmZoom);
    }

}
