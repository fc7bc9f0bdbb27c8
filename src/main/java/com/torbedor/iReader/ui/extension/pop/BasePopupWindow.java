/*
 * Plain pop-up over a content view (region lists, drag layers, recorder panels), with the key and
 * touch handling of BasePopupWindow2 and no content of its own to set up.
 */
package com.torbedor.iReader.ui.extension.pop;

import android.view.MotionEvent;
import android.view.View;

import com.torbedor.iReader.ui.base.BasePopupWindow2;

public class BasePopupWindow extends BasePopupWindow2 {

    public BasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void onViewTouch(View v, MotionEvent event) {
    }

    @Override
    public void onPreShow(View v) {
    }

    @Override
    public void setupContent() {
    }
}
