/*
 * Receives a URL; CommonWindowManager.notifyUrl calls it only with non-empty URLs.
 */
package com.torbedor.iReader.bookCityWindow;

public interface UrlCallback {
    public void onUrl(String url);
}
