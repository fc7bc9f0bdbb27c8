package com.torbedor.iReader.app.ui;

import android.content.Intent;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.tools.Util;

/**
 * Routes taps on the About screen's service and privacy text views to their legal pages, and on
 * the backup row to the backup menu.
 */
class AboutLinkListener implements ListenerSlideText {
    final ActivityAbout activity;

    AboutLinkListener(ActivityAbout pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onSlideClick(View view) {
        // Views are matched by identity. A tap on any other view is ignored.
        if (this.activity.serviceText == view) {
            this.activity.startActivity(new Intent(this.activity, ActivityLegalProvision.class));
            Util.overridePendingTransition(this.activity, R.anim.push_left_in, R.anim.push_left_out);
        } else if (this.activity.privacyText == view) {
            this.activity.startActivity(new Intent(this.activity, ActivityPolicy.class));
            Util.overridePendingTransition(this.activity, R.anim.push_left_in, R.anim.push_left_out);
        } else if (this.activity.backupText == view) {
            // cache, backup, restore and reset
            this.activity.showBackupMenu();
        }
    }
}
