package com.torbedor.iReader.account;

import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

/**
 * The downloaded experience reply (written to a cache file) is handed to the manager.
 */
class ActionListener implements HttpEventListener {

    final ExpUploadManager owner;

    ActionListener(ExpUploadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onHttpEvent(HttpTask task, int event, Object data) {
        if (event == 7) {
            byte[] bytes = ExperienceOpenBookManager.readBytes(String.valueOf(data));
            if (bytes != null) {
                owner.handleResponse(bytes);
            }
        } else if (event == 0 && owner.listener != null) {
            owner.listener.onError(2);
        }
    }
}
