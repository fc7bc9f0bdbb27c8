/*
 * Dispatches taps on the settings screen's slide rows by comparing the tapped view by reference
 * against four row fields of ActivitySettingAbroad; a view that matches none of them is ignored.
 * Each branch does one of three things: it sends an analytics event and opens another screen with
 * a push-left transition, or it opens the app store, or it switches the app lock through the
 * activity's own helpers.
 */
package com.torbedor.iReader.setting.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.app.ui.ActivityAbout;
import com.torbedor.iReader.applock.ActivitySetPassword;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.jhq.fenai.R;
import app.image.AppPackageUtil;
import logging.ErrorLogger;

class AbroadSlideClickListener implements ListenerSlideText {
    /**
     * Owning screen; its row views are compared by identity and its methods launch the follow-up
     * screens.
     */
    final ActivitySettingAbroad activity;

    AbroadSlideClickListener(ActivitySettingAbroad activity) {
        this.activity = activity;
    }

    @Override // com.torbedor.iReader.View.box.listener.ListenerSlideText
    public void onSlideClick(View slideView) {
        if (this.activity.checkUpdateItem == slideView) {
            BEvent.event("check_update", 2);
            try {
                // If opening the store throws ActivityNotFoundException, it is only logged and the
                // click ends with no other effect.
                AppPackageUtil.openAppStore();
            } catch (ActivityNotFoundException e) {
                ErrorLogger.log(e);
            }
        } else if (this.activity.showAboutItem == slideView) {
            BEvent.event("mu08");
            Intent intent = new Intent(this.activity, ActivityAbout.class);
            this.activity.startActivity(intent);
            // Called right after startActivity so the push-left animation applies to the screen
            // just launched.
            Util.overridePendingTransition(this.activity, R.anim.push_left_in, R.anim.push_left_out);
        } else if (this.activity.appLockItem == slideView) {
            // On: turned off at once. Off: after signing in, a password is set; its result
            // (requestCodeRestart) offers to restart the app with the lock.
            if (ConfigMgr.getInstance().getGeneralConfig().mEnableAppLock) {
                ActivitySetPassword.clearPassword();
                this.activity.refreshConfig();
            } else if (this.activity.ensureLoggedIn()) {
                this.activity.startActivityForResult(new Intent(this.activity, ActivitySetPassword.class),
                        ActivitySettingAbroad.requestCodeRestart);
            }
        } else if (this.activity.readControlItem == slideView) {
            Intent intent = new Intent(this.activity, ActivitySettingRead.class);
            this.activity.startActivity(intent);
            // Same transition as the about screen, applied to the reading settings launch.
            Util.overridePendingTransition(this.activity, R.anim.push_left_in, R.anim.push_left_out);
        }
    }
}
