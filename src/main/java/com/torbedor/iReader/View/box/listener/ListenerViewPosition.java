package com.torbedor.iReader.View.box.listener;

import android.view.View;

/**
 * Paired press and release callbacks, each passing the view and coordinates.
 */
public interface ListenerViewPosition {
    
    /**
     * 按下回调View坐标
     * @param v
     * @param x
     * @param y
     */
    void onPositionDown(View v, int x, int y);
    
    /**
     * 抬起回调View坐标
     * @param v
     * @param x
     * @param y
     */
    void onPositionUp(View v, int x, int y);
}
