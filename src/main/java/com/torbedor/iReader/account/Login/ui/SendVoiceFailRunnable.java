/*
 * Runs on the UI thread after a failed type-1 code request, showing the voice-send failure toast
 * and clearing the waiting state.
 */
package com.torbedor.iReader.account.Login.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class SendVoiceFailRunnable implements Runnable {

    final LoginCallback adapter;

    SendVoiceFailRunnable(LoginCallback adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        APP.showToast(R.string.login_voice_send_fail);
        adapter.activity.setLoadingState(false);
    }

}
