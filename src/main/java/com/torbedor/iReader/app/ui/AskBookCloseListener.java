/*
 * A click listener that closes the ask-book screen by finishing the ActivityAskBook it was built
 * with.
 */
package com.torbedor.iReader.app.ui;

import android.view.View;

class AskBookCloseListener implements View.OnClickListener {

    final ActivityAskBook activity;

    AskBookCloseListener(ActivityAskBook activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }

}
