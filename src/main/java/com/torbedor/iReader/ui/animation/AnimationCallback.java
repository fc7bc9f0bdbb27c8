package com.torbedor.iReader.ui.animation;

import android.view.View;

/** Hears a full-screen scroller: a tap on its view, and the view it has moved to. */
public interface AnimationCallback {
    void onChange(View v);

    void onViewChanged(int position, View v);
}
