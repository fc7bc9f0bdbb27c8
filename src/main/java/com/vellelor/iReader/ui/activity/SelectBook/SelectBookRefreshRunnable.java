/*
 * When run, calls startSlogan on the activity's guideSlogan, which must be non-null by then.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

class SelectBookRefreshRunnable implements Runnable {
    private final SelectBookActivity activity;

    SelectBookRefreshRunnable(SelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.guideSlogan.startSlogan();
    }
}
