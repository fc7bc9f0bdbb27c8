/*
 * Runs on the UI thread once per timer tick. It shows the whole seconds left until the activity's
 * countdownEnd. Once less than a second remains, it restores the button text, clears the sending
 * state and cancels the timer.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.os.SystemClock;

import com.jhq.fenai.R;

class SelectBookCountdownTickRunnable implements Runnable {
    private final SelectBookCountdownTimerTask task;

    SelectBookCountdownTickRunnable(SelectBookCountdownTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // countdownEnd must be set on the uptimeMillis clock. For example, 4,700 ms left shows
        // "4s", and 900 ms left ends the countdown.
        long remaining = task.activity.countdownEnd - SystemClock.uptimeMillis();
        if (remaining < 1000) {
            task.activity.getCodeButton.setText(R.string.get_verify_code);
            task.activity.setSending(false);
            if (task.activity.countdownTimer != null) {
                task.activity.countdownTimer.cancel();
            }
        } else {
            task.activity.getCodeButton.setText((remaining / 1000) + "s");
        }
    }
}
