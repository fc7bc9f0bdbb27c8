/*
 * Response body carrying only a successful flag, kept for reflection-based mapping.
 */
package com.torbedor.iReader.nativeBookStore.model;

import android.support.annotation.Keep;

@Keep
public class ResultStatus {
    public boolean successful;
}
