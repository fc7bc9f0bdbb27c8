/*
 * Handles the feedback dialog buttons; only tag 1 acts. Before anything is sent, both the message
 * field and the phone field must be non-blank after trimming. Each missing field gets its own
 * toast, and the message field is checked first.
 */
package com.torbedor.iReader.app.ui;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

import com.jhq.fenai.R;
import app.image.StringUtils;

class FeedBackSubmitListener implements Listener_CompoundChange {

    final ActivityFeedBack activity;

    FeedBackSubmitListener(ActivityFeedBack activity) {
        this.activity = activity;
    }

    public void onCompoundChangeListener(View view, CharSequence itemName, int id,
            Object tag) {
        // Any tag other than 1 does nothing, and the screen stays open.
        if (((Integer) tag).intValue() == 1) {
            if (StringUtils.isEmpty(activity.messageEdit
                    .getText().toString().trim())) {
                APP.showToast(R.string.feedback_no_message);
            } else if (StringUtils.isEmpty(activity.phoneEdit
                    .getText().toString().trim())) {
                APP.showToast(R.string.feedback_no_contact);
            } else {
                // The screen is finished first. The request body is then built from the activity's
                // fields and posted, and the activity's upload thread is started.
                activity.finish();
                APP.postRequest(
                        "http://api.example/zyhw/u/p/api.php?key=1U9&Act=feedback",
                        activity.buildPostData());
                activity.startUploadThread();
            }
        }
    }

}
