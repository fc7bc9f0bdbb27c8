/*
 * Updates the get-code button from the time left until the dialog's countdownEndTime, reached
 * through task.owner.owner. With under one second left it restores the button and cancels the
 * timer; otherwise it shows whole seconds, so 59400ms reads 59s.
 */
package com.torbedor.iReader.account;

import android.os.SystemClock;

import com.jhq.fenai.R;

class CountdownUpdater implements Runnable {
    final CountdownTask task;

    CountdownUpdater(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        long diff = task.owner.owner.countdownEndTime - SystemClock.uptimeMillis();
        if (diff < 1000) {
            task.owner.owner.getPcodeButton.setEnabled(true);
            task.owner.owner.getPcodeButton.setText(R.string.bind_phone_get_verify_code);
            if (task.owner.owner.timer != null) {
                task.owner.owner.timer.cancel();
            }
        } else {
            task.owner.owner.getPcodeButton.setText(diff / 1000 + "s");
        }
    }
}
