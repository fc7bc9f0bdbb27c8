/*
 * Posted when a send with tagType 1 fails. It shows the voice-send failure toast and clears the
 * sending state so a code can be requested again.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class SelectBookVerifyFailRunnable implements Runnable {
    private final SelectBookAccountCallback owner;

    SelectBookVerifyFailRunnable(SelectBookAccountCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        APP.showToast(R.string.login_voice_send_fail);
        owner.activity.setSending(false);
    }
}
