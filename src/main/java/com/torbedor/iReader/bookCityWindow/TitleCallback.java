/*
 * Receives a page title; CommonWindowManager.notifyTitle calls it only with non-empty titles.
 */
package com.torbedor.iReader.bookCityWindow;

public interface TitleCallback {
    public void onTitle(String title);
}
