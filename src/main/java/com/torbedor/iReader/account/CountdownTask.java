/*
 * Runs on the Timer's thread at each tick and only posts a CountdownUpdater to the application's
 * handler, which then changes the button.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.IreaderApplication;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final PcodeSendListener owner;

    CountdownTask(PcodeSendListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        IreaderApplication.getInstance().getHandler()
                .post(new CountdownUpdater(this));
    }
}
