package com.torbedor.iReader.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-screen pop-up that shows one guide view over the page.
 */
public class GuideWindow extends PopupWindow {
    public GuideWindow(View content) {
        super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
