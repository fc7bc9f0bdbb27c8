/*
 * A SwipeRefreshLayout with custom progress-circle offsets that halves nested vertical scroll
 * deltas. Halving the unconsumed delta makes the refresh pull grow at half the finger distance.
 * getProgressView reads the library's private circle view by reflection.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.torbedor.iReader.tools.Util;

import java.lang.reflect.Field;

import logging.ErrorLogger;

public class SlowSwipeRefresh extends SwipeRefreshLayout {

    public SlowSwipeRefresh(Context context) {
        super(context);
        initProgressOffset();
    }

    public SlowSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressOffset();
    }

    private void initProgressOffset() {
        // With scale false, the circle starts 60 dp above the top edge and rests 20 dp below it.
        int offsetTop = -Util.dipToPixel(getContext(), 60);
        int offsetEnd = Util.dipToPixel(getContext(), 20);
        setProgressViewOffset(false, offsetTop, offsetEnd);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Both vertical deltas are halved, so an overscroll of -30 reaches the refresh logic as
        // -15.
        super.onNestedScroll(target, dxConsumed, dyConsumed / 2, dxUnconsumed, dyUnconsumed / 2);

    }

    protected ImageView getProgressView() {
        ImageView imageView = null;
        try {
            // The field name must match SwipeRefreshLayout's private field. On any failure the
            // exception is logged and null is returned, so callers must handle null.
            Field field = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            field.setAccessible(true);
            imageView = (ImageView) field.get(this);
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
        return imageView;
    }
}
