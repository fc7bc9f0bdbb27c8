/*
 * Opens the protect-eyes introduction page through Online.startOnlineURL when the intro row is
 * clicked, using the current activity as the launching context rather than the dialog's context.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.app.APP;

class ProtectEyesIntroClickListener implements View.OnClickListener {
    final ProtectEyesController owner;

    ProtectEyesIntroClickListener(ProtectEyesController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(View v) {
        Online.startOnlineURL(APP.getCurrActivity(), "http://sys.vendor.example/app/app.php?ca=TopicPage.Eyeshield", false);
    }
}
