/*
 * Notified when an AbsWindow is shown or hidden, along with its type code.
 */
package com.torbedor.iReader.ui.window;

public interface WindowStateListener {
    void onWindowShown(int type, AbsWindow who);
    
    void onWindowHidden(int type, AbsWindow who);
}
