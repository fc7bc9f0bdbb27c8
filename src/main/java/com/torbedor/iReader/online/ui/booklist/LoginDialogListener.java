/*
 * A tap on the channel's no-network view asks for the index page again.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class LoginDialogListener implements View.OnClickListener {
    final ActivityBookListChannel activity;

    LoginDialogListener(ActivityBookListChannel activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadIndexPage();
    }
}
