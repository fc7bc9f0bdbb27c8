package com.torbedor.iReader.nativeBookStore.ui.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides the indicator of an IndicateItemLinearLayout: each frame hands the layout the current
 * fraction and redraws it.
 */
class IndicateAnimation extends Animation {
    final IndicateItemLinearLayout layout;

    IndicateAnimation(IndicateItemLinearLayout layout) {
        this.layout = layout;
        setDuration(IndicateItemLinearLayout.ANIMATION_DURATION);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        layout.interpolation = interpolatedTime;
        layout.invalidate();
    }
}
