/*
 * Tracks when the app enters and leaves the foreground by counting started activities on the
 * shared UseTimeTracker. A session starts when the first activity starts, or any starts while the
 * app is not in the foreground. It counts as foreground only once an activity resumes with the
 * screen interactive. When the last activity stops, the tracker flushes the elapsed time. A
 * configuration change sets a flag that skips one decrement and the matching increment, so
 * recreating an activity never ends the session.
 */
package app.usage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    final UseTimeTracker tracker;

    ActivityLifecycleListener(UseTimeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        if (tracker.startedActivityCount == 0 || !tracker.inForeground) {
            tracker.pendingForeground = true;
            // This moves again on every start until some resume sees the screen on, so time spent
            // starting behind a locked screen is not counted.
            tracker.sessionStartMillis = SystemClock.uptimeMillis();
        }

        // For example, a rotation stops the activity with the flag set and no decrement, then its
        // restart clears the flag without incrementing, so the count stays at 1.
        if (tracker.restartingForConfig) {
            tracker.restartingForConfig = false;
        } else {
            tracker.startedActivityCount++;
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {

        // While the screen is off, pendingForeground stays true and a later resume with the screen
        // on completes the switch.
        if (tracker.pendingForeground && tracker.isScreenOn(activity)) {
            tracker.inForeground = true;
        }

        if (tracker.inForeground) {
            tracker.pendingForeground = false;
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

        if (activity.isChangingConfigurations()) {
            tracker.restartingForConfig = true;
        } else {
            tracker.startedActivityCount--;
            if (tracker.startedActivityCount == 0) {
                tracker.inForeground = false;
                this.tracker.flush();
            }

        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
