package com.torbedor.iReader.account;

import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

/**
 * Reply to the records upload: once accepted, the user's experience is fetched again.
 */
class ExpHttpListener implements HttpEventListener {

    final ExpUploadManager owner;

    ExpHttpListener(ExpUploadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onHttpEvent(HttpTask task, int event, Object data) {
        if (event == 5) {
            owner.fetchExperience();
        } else if (event == 0 && owner.listener != null) {
            owner.listener.onError(2);
        }
    }
}
