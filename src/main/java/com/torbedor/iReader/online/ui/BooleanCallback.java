package com.torbedor.iReader.online.ui;

/**
 * Callback interface for boolean results.
 */
public interface BooleanCallback {

    /**
     * Delivers a boolean result.
     * @param result the boolean value
     */
    void onResult(boolean result);
}
