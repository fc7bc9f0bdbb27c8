/*
 * Snackbar action that opens ActivitySettingAbroad from the given activity with push-left enter
 * and exit animations.
 */
package com.torbedor.iReader.theme;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.setting.ui.ActivitySettingAbroad;
import com.torbedor.iReader.tools.Util;

final class NightModeSnackbarClickListener implements View.OnClickListener {
    final Activity activity;

    NightModeSnackbarClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, ActivitySettingAbroad.class);
        this.activity.startActivity(intent);
        Activity activity = this.activity;
        // Called after startActivity, because a pending transition override applies to the
        // activity just started.
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }
}
