package com.torbedor.iReader.bookCityWindow;

/**
 * Receives the action a page's script sends for a window (CommonWindowManager.notifyAction).
 */
public interface ActionListener {
    void onAction(String action);
}
