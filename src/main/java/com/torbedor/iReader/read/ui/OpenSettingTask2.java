/*
 * Opens the CHM settings screen from the HTML reader with a push-left transition;
 * MenuItemClickListener2 posts it 300 ms after item 7 is clicked. The transition is set after
 * startActivity so that it applies to this launch.
 */
package com.torbedor.iReader.read.ui;

import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.setting.ui.ActivitySettingCHM;
import com.torbedor.iReader.tools.Util;

class OpenSettingTask2 implements Runnable {

    final MenuItemClickListener2 listener;

    OpenSettingTask2(MenuItemClickListener2 menuItemClickListener2) {
        this.listener = menuItemClickListener2;
    }

    @Override

    public void run() {

        Intent showIntent = new Intent(listener.browser, ActivitySettingCHM.class);

        listener.browser.startActivity(showIntent);

        Util.overridePendingTransition(listener.browser, R.anim.push_left_in, R.anim.push_left_out);
    }
}
