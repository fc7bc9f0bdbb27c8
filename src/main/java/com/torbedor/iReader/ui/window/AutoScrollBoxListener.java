/*
 * Records each range change on the auto-scroll window as currentValue and reports it to the
 * auto-scroll listener as the selected index; range-end events are ignored.
 */
package com.torbedor.iReader.ui.window;

import com.torbedor.iReader.View.box.listener.ListenerRangeChange;

class AutoScrollBoxListener implements ListenerRangeChange {
    final WindowAutoScroll scroll;

    AutoScrollBoxListener(WindowAutoScroll windowScroll) {
        scroll = windowScroll;
    }

    @Override
    public void onRangeChanged(int min, int max, int value) {
        // Stored even when there is no listener, so the window always holds the latest value.
        scroll.currentValue = value;
        if (scroll.autoScrollListener != null) {
            scroll.autoScrollListener.onIndexSelected(scroll.currentValue);
        }
    }

    @Override
    public void onRangeEnd(int min, int max, int value) {
    }
}
