/* Stand-in for Firebase JobDispatcher's retry strategies (c is the default exponential one). */
package com.firebase.jobdispatcher;

public final class RetryStrategy {
    public static final RetryStrategy c = new RetryStrategy();
}
