/*
 * Does no work on the timer thread itself. Each run posts one tick runnable to the UI thread,
 * where the code button can be changed.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import java.util.TimerTask;

class SelectBookCountdownTimerTask extends TimerTask {
    final SelectBookActivity activity;

    SelectBookCountdownTimerTask(SelectBookActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new SelectBookCountdownTickRunnable(this));
    }
}
