/*
 * One-shot layout listener that adds a night mask to an activity's decor view once the decor's
 * children have been measured, sized to cover them.
 */
package com.torbedor.iReader.theme;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

final class NightModeDecorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewGroup decorView;
    final Activity activity;

    NightModeDecorLayoutListener(ViewGroup decorView, Activity activity) {
        this.decorView = decorView;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the mask is added on one layout pass only.
        this.decorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int width = 0;
        int height = 0;
        // Width and height are maxima taken separately, possibly from different children; a decor
        // with no children gives a 0 by 0 mask.
        for (int index = 0; index < this.decorView.getChildCount(); index++) {
            View child = this.decorView.getChildAt(index);
            if (child.getWidth() > width) {
                width = child.getWidth();
            }
            if (child.getHeight() > height) {
                height = child.getHeight();
            }
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        View nightView = NightThemeManager.createMaskView(this.activity);
        this.decorView.addView(nightView, params);
    }
}
