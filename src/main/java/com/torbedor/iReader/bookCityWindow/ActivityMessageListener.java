package com.torbedor.iReader.bookCityWindow;

/**
 * Gets the pop-up window commands of a page: type 1 opens a window with the message, type 2 closes
 * it.
 */
public interface ActivityMessageListener {
    void onJump(String message, int type);
}
