/*
 * Click handler that reports onStateChanged(true) to the auto-scroll listener; without a listener
 * it does nothing.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

class AutoScrollClickListener implements View.OnClickListener {
    final WindowAutoScroll scroll;

    AutoScrollClickListener(WindowAutoScroll windowScroll) {
        scroll = windowScroll;
    }

    @Override
    public void onClick(View v) {
        if (scroll.autoScrollListener != null)
            scroll.autoScrollListener.onStateChanged(true);
    }
}
