package com.torbedor.iReader.nativeBookStore.ui.view;

import app.bookstore.IntervalTimer;

/**
 * Drives an ActiveCountDownView: each tick shows the seconds left; at the end the view hides and
 * its finish listener is told.
 */
class CountDownTicker extends IntervalTimer {
    final ActiveCountDownView view;

    CountDownTicker(ActiveCountDownView view, long durationMillis, long tickMillis) {
        super(durationMillis, tickMillis);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.updateTime(millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        view.updateTime(0);
        if (view.finishListener != null) {
            view.finishListener.onFinish();
        }
    }
}
