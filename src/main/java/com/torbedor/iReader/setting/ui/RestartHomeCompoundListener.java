/*
 * Acts on a dialog choice. Only a Boolean parent that is true starts HomeActivity with the
 * isRestart extra and then sets APP.screenFilterEnabled. A false or null parent, or one of any
 * other type, is ignored, so the cast cannot fail here.
 */
package com.torbedor.iReader.setting.ui;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class RestartHomeCompoundListener implements Listener_CompoundChange {
    final ActivitySettingAbroad activity;

    RestartHomeCompoundListener(ActivitySettingAbroad activity) {
        this.activity = activity;
    }

    @Override // com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange
    public void onCompoundChangeListener(View view, CharSequence title, int state, Object parent) {
        if ((parent instanceof Boolean) && ((Boolean) parent).booleanValue()) {
            Intent intent = new Intent(this.activity, HomeActivity.class);
            intent.putExtra("isRestart", true);
            this.activity.startActivity(intent);
            APP.screenFilterEnabled = true;
        }
    }
}
