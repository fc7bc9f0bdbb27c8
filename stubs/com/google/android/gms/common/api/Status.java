/* Stand-in for Google Play services: a status code (0 success, 16 cancelled). */
package com.google.android.gms.common.api;

public final class Status implements Result {
    public static final int SUCCESS = 0;
    public static final int CANCELED = 16;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    /** isSuccess under its obfuscated name, as the code calls it. */
    public boolean d() {
        return isSuccess();
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
