/*
 * Follows the cartoon reading menu as it opens and closes. Each change logs a
 * book_reading_operation event with the cartoon id, or the string "null" when the id is empty. On
 * close it hides the system bar unless the config allows showing it, and closes the navigation bar
 * unless window 900000001 is showing.
 */
package com.torbedor.iReader.cartoon.ui;

import android.text.TextUtils;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class MenuStatusListener implements ListenerWindowStatus {
    final ActivityCartoon activity;

    MenuStatusListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened(int status) {
        BEvent.umEvent("book_reading_operation", UmengParams.buildParams(new String[]{"operation", "cartoon_open_menu", "book_id", TextUtils.isEmpty(this.activity.cartoonId)?"null":this.activity.cartoonId}));
    }

    @Override
    public void onClosed(int status) {
        if(!ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
            SystemBarUtil.setSystemBarEnabled(this.activity.systemBar, false);
            this.activity.hideSystemStatusBar();
        }

        if(!this.activity.mControl.isShowing(900000001)) {
            SystemBarUtil.closeNavigationBar(this.activity);
        }

        // This is cleared on every close, whichever of the branches above ran.
        this.activity.autoNextChapter = false;
        BEvent.umEvent("book_reading_operation", UmengParams.buildParams(new String[]{"operation", "cartoon_close_menu", "book_id", TextUtils.isEmpty(this.activity.cartoonId)?"null":this.activity.cartoonId}));
    }
}
