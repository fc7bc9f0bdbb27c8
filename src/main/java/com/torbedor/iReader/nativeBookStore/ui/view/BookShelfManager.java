package com.torbedor.iReader.nativeBookStore.ui.view;

import android.view.ViewTreeObserver;

/**
 * Starts the dots of a StorePopLoadingView once it is first laid out: the active dot lights up and
 * pulses. It unregisters itself, so later layout passes do not restart the pulse.
 */
class BookShelfManager implements ViewTreeObserver.OnGlobalLayoutListener {
    final StorePopLoadingView view;

    BookShelfManager(StorePopLoadingView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ((StorePopLoadingView.LoadingDot) view.getChildAt(view.activeIndex)).setActive(true);
        view.startPulse();
    }
}
