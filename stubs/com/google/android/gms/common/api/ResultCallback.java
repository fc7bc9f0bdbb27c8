/* Stand-in for Google Play services: receives the outcome of a pending call. */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
