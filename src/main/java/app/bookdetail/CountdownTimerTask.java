/*
 * Interval timer that, on each tick, subtracts one from the time value of every item in the
 * adapter's active timed-item list; finishing does nothing.
 */
package app.bookdetail;

import app.bookstore.IntervalTimer;

import com.torbedor.iReader.nativeBookStore.model.TimedItem;

class CountdownTimerTask extends IntervalTimer {
    final HomeStoreAdapter outer;

    CountdownTimerTask(HomeStoreAdapter outer, long duration, long tick) {
        super(duration, tick);
        this.outer = outer;
    }

    @Override
    public void onTick(long t) {
        for (TimedItem timedItem : outer.mActiveTimeItems) {
            timedItem.setTimeMillis(timedItem.getTimeMillis() - 1);
        }
    }

    @Override
    public void onFinish() {

    }
}
