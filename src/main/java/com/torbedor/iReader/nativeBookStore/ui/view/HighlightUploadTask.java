package com.torbedor.iReader.nativeBookStore.ui.view;

import android.view.View;

import com.torbedor.iReader.ui.general.AnimationHelper;

/**
 * When a dot of a StorePopLoadingView has pulsed, the next dot (wrapping to the first) lights up
 * and pulses, for as long as the view is visible.
 */
class HighlightUploadTask implements AnimationHelper.OnAnimationEndListener {
    final StorePopLoadingView view;

    HighlightUploadTask(StorePopLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd() {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        ((StorePopLoadingView.LoadingDot) view.getChildAt(view.activeIndex)).setActive(false);
        view.activeIndex = (view.activeIndex + 1) % view.getChildCount();
        ((StorePopLoadingView.LoadingDot) view.getChildAt(view.activeIndex)).setActive(true);
        view.startPulse();
    }
}
