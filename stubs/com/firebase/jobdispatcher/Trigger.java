/* Stand-in for Firebase JobDispatcher's triggers: NOW runs the job at once. */
package com.firebase.jobdispatcher;

public final class Trigger {
    public static final Trigger NOW = new Trigger();
}
