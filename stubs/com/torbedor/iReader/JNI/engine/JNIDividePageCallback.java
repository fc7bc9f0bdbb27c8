/*
 * Stand-in for the native engine's page-division progress callback
 * (com.torbedor.iReader.JNI.engine.JNIDividePageCallback).
 */
package com.torbedor.iReader.JNI.engine;

public interface JNIDividePageCallback {
    void onStart();

    void onEnd();

    void onChange(int percent);
}
