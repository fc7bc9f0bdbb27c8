/*
 * A click listener that opens the online feedback page. The page URL gets user parameters appended
 * by URL.appendUserParams and goes to Online.openOnline with 4 and an empty string.
 */
package com.torbedor.iReader.app.ui;

import android.view.View;

import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.app.URL;

class FeedbackClickListener implements View.OnClickListener {

    final ActivityAskBook activity;

    FeedbackClickListener(ActivityAskBook activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Online.openOnline(
                URL.appendUserParams("http://api.example/zyhw/u/p/feedback.php?key=1U10&random=1"),
                4, "");
    }

}
