/*
 * On the language-setting broadcast it finishes HomeActivity and starts a fresh one with
 * lang_setting_finish set, which handleIntentExtras turns into a toast and a follow-up broadcast.
 */
package com.torbedor.iReader.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LangSettingReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    LangSettingReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
        Intent homeIntent = new Intent(activity, HomeActivity.class);
        homeIntent.putExtra("lang_setting_finish", true);
        activity.startActivity(homeIntent);
    }
}
