/*
 * Horizontal pager whose children each take its full width; a sideways swipe, or scrollDisplay,
 * moves to the next or a given screen, and the change callback hears which screen now shows.
 */
package com.torbedor.iReader.ui.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollerFullScreenHorizontal extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    private int curTab;
    private float downX;
    private boolean dragging;
    private AnimationCallback changeListener;

    public ScrollerFullScreenHorizontal(Context context) {
        this(context, null);
    }

    public ScrollerFullScreenHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnChangeViewListener(AnimationCallback listener) {
        changeListener = listener;
    }

    public int getCurTab() {
        return curTab;
    }

    public void scrollToScreen(int index) {
        scrollDisplay(index, true);
    }

    public void scrollDisplay(int index, boolean animate) {
        index = Math.max(0, Math.min(index, getChildCount() - 1));
        int target = index * getWidth();
        if (animate) {
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 300);
            invalidate();
        } else {
            scroller.abortAnimation();
            scrollTo(target, 0);
        }
        if (index != curTab) {
            curTab = index;
            if (changeListener != null) {
                changeListener.onViewChanged(index, getChildAt(index));
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(ev.getX() - downX) > touchSlop) {
                dragging = true;
            }
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop) {
                scrollDisplay(dx < 0 ? curTab + 1 : curTab - 1, true);
            }
            dragging = false;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        if (changed) {
            scrollTo(curTab * width, 0);
        }
    }
}
