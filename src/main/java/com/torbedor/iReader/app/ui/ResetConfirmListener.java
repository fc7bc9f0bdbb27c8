/*
 * Runs when the user confirms a settings reset. It resets and saves the general and read configs,
 * then turns the screen filter off and unregisters its receiver. Next it reinitializes the theme
 * from the reset skin and restarts HomeActivity. Finally it starts or stops the filter service to
 * match the reset eye-protection setting.
 */
package com.torbedor.iReader.app.ui;

import android.content.Intent;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.service.ScreenFilterService;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import com.jhq.fenai.R;

class ResetConfirmListener implements ListenerDialogEvent {

    final ActivityAbout.BackupMenuListener owner;

    ResetConfirmListener(ActivityAbout.BackupMenuListener owner) {
        this.owner = owner;
    }

    public void onEvent(int msgType, Object isPositive, Object data, int which) {
        // Acts only on a button choice with isPositive true. Any other event is ignored.
        if (msgType == ListenerDialogEvent.EVENT_DEFAULT) {
            // isPositive is cast to Boolean, so callers must pass a Boolean for the default event.
            if ((Boolean) isPositive == true) {
                APP.showToast(R.string.tip_hint_resetting);
                ConfigMgr.getInstance().getGeneralConfig().resetDefault();
                ConfigMgr.getInstance().getReadConfig().reset();
                ConfigMgr.getInstance().save();
                APP.screenFilterEnabled = false;
                // A Throwable from unregistering is swallowed, so a receiver that was never
                // registered does not stop the reset.
                try {
                    if (IreaderApplication.getInstance().screenFilterReceiver != null) {
                        owner.activity.getApplicationContext().unregisterReceiver(
                                IreaderApplication.getInstance().screenFilterReceiver);
                    }
                } catch (Throwable t) {
                }

                // The theme must be rebuilt from the reset skin before HomeActivity restarts and
                // applies it.
                APP.mITheme.initVersion(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin);

                // HomeActivity is started with apply_skin_flag_about set to true, and this
                // activity finishes just before that start.
                Intent i = new Intent(owner.activity, HomeActivity.class);
                i.putExtra("apply_skin_flag_about", true);
                owner.activity.finish();
                owner.activity.startActivity(i);
                // Eye protection in the reset read config decides whether the filter service runs.
                if (!ConfigMgr.getInstance().getReadConfig().mProtectEyes) {
                    ScreenFilterService.stopFilter(owner.activity);
                } else {
                    ScreenFilterService.startFilter(owner.activity);
                }
                APP.showToast(R.string.tip_reset_state);
            }
        }
    }

}
