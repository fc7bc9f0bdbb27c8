/*
 * Updates the verify-code button on each tick, using the time left until countdownEnd on the
 * uptime clock.
 */
package com.torbedor.iReader.account.Login.ui;

import android.os.SystemClock;

import com.jhq.fenai.R;

class CountdownUpdateRunnable implements Runnable {

    final CountdownTask task;

    CountdownUpdateRunnable(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        long waitTime = task.activity.countdownEnd - SystemClock.uptimeMillis();
        // Less than one second left ends the countdown: the label is reset, the waiting state
        // cleared and the timer cancelled. Example: 4500 ms left shows "4s", while 800 ms ends the
        // countdown.
        if (waitTime < 1000) {
            task.activity.getCodeButton.setText(R.string.get_verify_code);
            task.activity.setLoadingState(false);
            if (task.activity.countdownTimer != null) {
                task.activity.countdownTimer.cancel();
            }
        } else {
            task.activity.getCodeButton.setText(waitTime / 1000 + "s");
        }
    }

}
