/*
 * A click listener that closes the feedback screen by finishing the ActivityFeedBack it was built
 * with.
 */
package com.torbedor.iReader.app.ui;

import android.view.View;

class FeedBackCloseListener implements View.OnClickListener {

    final ActivityFeedBack activity;

    FeedBackCloseListener(ActivityFeedBack activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }

}
