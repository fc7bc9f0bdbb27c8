/*
 * Opens the default settings activity with SetType 1 and request code 17, so the result comes back
 * to the reader's onActivityResult with that code. It then applies a push-left transition.
 */
package com.torbedor.iReader.read.ui;

import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.setting.ui.ActivitySettingDefault;
import com.torbedor.iReader.tools.Util;

class OpenSettingTask implements Runnable {

    final Activity_BookBrowser_TXT activity;

    OpenSettingTask(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, ActivitySettingDefault.class);
        intent.putExtra("SetType", 1);
        activity.startActivityForResult(intent, 17);
        Util.overridePendingTransition(activity, R.anim.push_left_in,
                R.anim.push_left_out);
    }
}
