package com.torbedor.iReader.home.view;

/**
 * 布局请求回调
 */

public interface LayoutInvalidator {
    /**
     * 布局请求重绘
     */
    void invalidateLayout();
}
