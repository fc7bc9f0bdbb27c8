/*
 * Opens DisplayManagerActivity from the current activity for a result with request code 17. It
 * passes that activity's requested orientation as the "orientation" extra and uses zero transition
 * animations. Nothing happens if there is no current activity.
 */
package com.torbedor.iReader.ui.window;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.setting.DisplayManagerActivity;
import com.torbedor.iReader.tools.Util;

class DisplaySettingsClickListener implements View.OnClickListener {

    /* 所属外部类对象 */
    final WindowReadSettingView.LightSettingPage owner;

    DisplaySettingsClickListener(WindowReadSettingView.LightSettingPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (APP.getCurrActivity() != null) {

            Intent intent = new Intent(APP.getCurrActivity(), DisplayManagerActivity.class);

            intent.putExtra("orientation", APP.getCurrActivity().getRequestedOrientation());

            APP.getCurrActivity().startActivityForResult(intent, 17);

            Util.overridePendingTransition(APP.getCurrActivity(), 0, 0);

        }

    }

}
