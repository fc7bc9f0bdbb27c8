/*
 * Stand-in for the native engine's navigation callback
 * (com.torbedor.iReader.JNI.ui.JNINavigationCallback).
 */
package com.torbedor.iReader.JNI.ui;

public interface JNINavigationCallback {
    void onNavigationSuccess();
}
