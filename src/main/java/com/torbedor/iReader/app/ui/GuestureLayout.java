package com.torbedor.iReader.app.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

/**
 * Swipe to go back: holds a screen's (or a store page's) content, which a drag from the left edge
 * moves to the right; let go past a third of the width, the content slides out and the activity
 * finishes (the page is popped); otherwise it slides back.
 */
public class GuestureLayout extends FrameLayout {

    /** Told how a swipe goes: its progress (0..1), its end, or its cancel. */
    public interface SwipeListener {
        void onSwipe(int edge, float percent);

        void onSwiped(int edge);

        void onSwipeCancel();
    }

    private static final float FINISH_FRACTION = 1 / 3f;

    private final ViewDragHelper dragHelper;
    private View content;
    private Activity activity;
    private boolean fragmentPage;
    private SwipeListener listener;
    private boolean enabled = true;

    public GuestureLayout(Context context) {
        this(context, null);
    }

    public GuestureLayout(Context context, Interpolator interpolator) {
        super(context);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    public void setEdgeTrackingEnabled(int edges) {
        dragHelper.setEdgeTrackingEnabled(edges);
    }

    /** Moves the activity's content into this layout, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    /** Wraps a store page's view; a finished swipe pops the page. */
    public View attachFragment(Activity activity, View page) {
        this.activity = activity;
        fragmentPage = true;
        addView(page);
        content = page;
        return this;
    }

    /** Slides the content out to the right and then leaves, as a finished swipe does. */
    public void scrollToFinishActivity() {
        if (content != null && dragHelper.smoothSlideViewTo(content, getWidth(), 0)) {
            invalidate();
        } else {
            leave();
        }
    }

    public void close() {
        scrollToFinishActivity();
    }

    public void restore() {
        reset();
    }

    /** Puts the content back in place. */
    public void reset() {
        dragHelper.abort();
        if (content != null) {
            content.offsetLeftAndRight(-content.getLeft());
        }
    }

    private void leave() {
        if (fragmentPage) {
            BookStoreFragmentManager.getInstance().popWithAnimation(false);
        } else if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enabled && content != null && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || content == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (listener != null && getWidth() > 0) {
                listener.onSwipe(ViewDragHelper.EDGE_LEFT, left / (float) getWidth());
            }
            if (left >= getWidth() && getWidth() > 0) {
                if (listener != null) {
                    listener.onSwiped(ViewDragHelper.EDGE_LEFT);
                }
                leave();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean finish = releasedChild.getLeft() > getWidth() * FINISH_FRACTION;
            if (!finish && listener != null) {
                listener.onSwipeCancel();
            }
            dragHelper.settleCapturedViewAt(finish ? getWidth() : 0, 0);
            invalidate();
        }
    }
}
