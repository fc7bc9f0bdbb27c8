package app.bookstore;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class TimerHandler extends Handler {

    final IntervalTimer timer;

    TimerHandler(IntervalTimer timer) {
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        // This shares the timer's lock with pause and start, so a tick never interleaves with
        // them.
        synchronized (timer) {
            if (timer.paused) {
                return;
            }

            final long millisLeft = timer.deadline - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                timer.onFinish();
            } else if (millisLeft < timer.tickMillis) {
                // no tick, just delay until done
                sendMessageDelayed(obtainMessage(1), millisLeft);
            } else {
                final long lastTickStart = SystemClock.elapsedRealtime();
                timer.onTick(millisLeft);

                // take into account user's onTick taking time to execute
                long delay = lastTickStart + timer.tickMillis - SystemClock.elapsedRealtime();

                // special case: user's onTick took more than interval to
                // complete, skip to next interval
                while (delay < 0) delay += timer.tickMillis;

                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    }
}
