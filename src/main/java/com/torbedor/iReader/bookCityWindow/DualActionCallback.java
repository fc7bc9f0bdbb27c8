/*
 * Callback with two no-argument hooks, a primary and a secondary one.
 */
package com.torbedor.iReader.bookCityWindow;

public interface DualActionCallback {
    public void onPrimary();

    public void onSecondary();
}
