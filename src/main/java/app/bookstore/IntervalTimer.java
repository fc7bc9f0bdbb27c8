/*
 * Abstract countdown: start sets a deadline on the monotonic elapsed-realtime clock and posts a
 * tick. TimerHandler repeats the tick every tickMillis, calling onTick, then calls onFinish once
 * the deadline passes.
 */
package app.bookstore;

import android.os.Handler;
import android.os.SystemClock;

public abstract class IntervalTimer {

    /**
     * Must match the message code 1 that TimerHandler reposts, or pause would not remove pending
     * ticks.
     */
    private static final int MSG_TICK = 1;

    private final long durationMillis;
    final long tickMillis;
    long deadline;
    boolean paused = false;
    private Handler handler = new TimerHandler(this);

    public IntervalTimer(long durationMillis, long tickMillis) {
        this.durationMillis = durationMillis;
        this.tickMillis = tickMillis;
    }

    // abstract methods
    public abstract void onTick(long millisUntilFinished);
    public abstract void onFinish();

    public final synchronized  void pause() {
        paused = true;
        handler.removeMessages(MSG_TICK);
    }

    /**
     * Starting after a pause resets the deadline to the full duration instead of resuming; a
     * non-positive duration calls onFinish right away with no tick.
     */
    public final synchronized IntervalTimer start() {
        paused = false;
        if (durationMillis <= 0) {
            onFinish();
            return this;
        }
        // 从开始时间算起
        deadline = SystemClock.elapsedRealtime() + durationMillis;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }
}
