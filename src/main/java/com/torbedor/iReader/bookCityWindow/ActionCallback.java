/*
 * Single no-argument callback; implementers decide what onAction does when called.
 */
package com.torbedor.iReader.bookCityWindow;

public interface ActionCallback {
    public void onAction();
}
