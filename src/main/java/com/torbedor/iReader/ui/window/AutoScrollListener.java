/*
 * Callback that reports an auto-scroll state change and a newly selected index value.
 */
package com.torbedor.iReader.ui.window;

public interface AutoScrollListener {
    
    void onStateChanged(boolean stop);
    
    void onIndexSelected(int value);

}
