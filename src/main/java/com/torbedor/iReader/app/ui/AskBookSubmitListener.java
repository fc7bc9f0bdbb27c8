/*
 * Handles the ask-book dialog buttons. Tag 1 posts the activity's built request body to the
 * find-book endpoint, and any other tag only closes the screen.
 */
package com.torbedor.iReader.app.ui;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

import com.jhq.fenai.R;

class AskBookSubmitListener implements Listener_CompoundChange {

    final ActivityAskBook activity;

    AskBookSubmitListener(ActivityAskBook activity) {
        this.activity = activity;
    }

    public void onCompoundChangeListener(View view, CharSequence itemName, int id,
            Object tag) {
        // The tag is cast directly, so it must be an Integer.
        if (((Integer) tag).intValue() == 1) {
            String postData = activity.buildPostData();
            // A null or empty body shows the no-message toast and returns before finish, so the
            // screen stays open for the user to type.
            if (postData != null && !postData.equals("")) {
                APP.postRequest(
                        "http://api.example/zyhw/u/p/api.php?key=1U10&Act=findBook",
                        postData);
            } else {
                APP.showToast(R.string.feedback_no_message);
                return;
            }
        }
        activity.finish();
    }

}
