/*
 * Callbacks reporting, by window id, that a window has opened or closed.
 */
package com.torbedor.iReader.ui.window;

public interface ListenerWindowStatus {
    void onOpened(int id);

    void onClosed(int id);
}
