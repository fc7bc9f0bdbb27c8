/*
 * Closes the settings screen whenever a broadcast arrives; the intent is not inspected, so only
 * the filter it was registered with decides which broadcasts end the screen.
 */
package com.torbedor.iReader.setting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
    final ActivitySettingAbroad activity;

    FinishReceiver(ActivitySettingAbroad activity) {
        this.activity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
