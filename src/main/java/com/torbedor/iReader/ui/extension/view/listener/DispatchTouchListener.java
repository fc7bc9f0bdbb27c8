package com.torbedor.iReader.ui.extension.view.listener;

import android.view.MotionEvent;

/** Sees every touch a view dispatches, before its children do. */
public interface DispatchTouchListener {
    void onDispatchTouch(MotionEvent ev);
}
