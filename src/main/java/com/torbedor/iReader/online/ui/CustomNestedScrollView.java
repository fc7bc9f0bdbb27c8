package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * Scrolls the store's title bar and tab strip together with the page of the current tab.
 */
public class CustomNestedScrollView extends NestedScrollView {
    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The page that hands its scrolling to this view.
     */
    public void setNestedScrollingChild(NestedScrollingChild child) {
        child.setNestedScrollingEnabled(true);
    }
}
