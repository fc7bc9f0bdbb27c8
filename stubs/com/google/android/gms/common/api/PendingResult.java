/* Stand-in for Google Play services: a call whose outcome comes later. */
package com.google.android.gms.common.api;

public interface PendingResult<R extends Result> {
    void setResultCallback(ResultCallback<R> callback);
}
