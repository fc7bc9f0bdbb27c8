package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.torbedor.iReader.ui.extension.view.ZYViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the store page covers as a stack: the root cover is the first child, every cover opened
 * over it is also kept in covers. The top child is the page shown; popping it recycles the view
 * and tells the OnViewStateChangeListener.
 */
public class OnlineCoverViewContainer extends FrameLayout {

    public interface OnViewStateChangeListener {
        void onViewStateChanged(View view);

        /**
         * Pages switched the swipe gestures on or off.
         */
        void onBackStateChanged(boolean isBackEnable);
    }

    /**
     * Pages can switch the swiping between covers off for every container (setisEnableThreeScreen).
     */
    private static boolean enabled = true;

    List<OnlineCoverView> covers = new ArrayList<OnlineCoverView>();
    OnViewStateChangeListener onViewStateChangeListener;
    boolean canTouch = true;
    private boolean isCanTouch;
    private boolean canScrollLeft;
    private boolean canScrollRight;

    public OnlineCoverViewContainer(Context context) {
        super(context);
    }

    public OnlineCoverViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setIsEnable(boolean enable) {
        enabled = enable;
    }

    public void setOnViewStateChangeListener(OnViewStateChangeListener listener) {
        onViewStateChangeListener = listener;
    }

    public void setCanScrollLeft(boolean can) {
        canScrollLeft = can;
    }

    public void setCanScrollRight(boolean can) {
        canScrollRight = can;
    }

    void setIsCanTouch(boolean can) {
        isCanTouch = can;
    }

    /**
     * No cover is moving, so the stack may change.
     */
    public boolean isIdle() {
        return canTouch;
    }

    /**
     * Puts a cover on top; every cover but the root is also kept in covers. The cover below is
     * hidden once the new one lies in place.
     */
    public void addCover(OnlineCoverView cover, boolean root) {
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!root) {
            covers.add(cover);
            setIsCanTouch(true);
            post(new HideLeftmostCoverRunnable(this));
        }
    }

    /**
     * Takes the top cover off; the cover below shows again.
     */
    public void popCover() {
        if (covers.isEmpty()) {
            return;
        }
        canTouch = false;
        View top = covers.remove(covers.size() - 1);
        getChildAt(0).setVisibility(View.VISIBLE);
        post(new RecycleBackgroundRunnable(this, top));
    }

    public void closeAllCovers() {
        while (!covers.isEmpty()) {
            popCover();
        }
    }

    void recycleChild(View view) {
        removeView(view);
    }

    /**
     * The pager of the cover shown, or null when it has no tabs.
     */
    public ZYViewPager getViewPager() {
        View top = getChildAt(getChildCount() - 1);
        return top instanceof OnlineCoverView ? ((OnlineCoverView) top).getViewPager() : null;
    }

    /**
     * Shows the cover on top again after the activity comes back, with the pages' gesture choice.
     */
    public void refresh() {
        View top = getChildAt(getChildCount() - 1);
        if (top != null) {
            top.setVisibility(View.VISIBLE);
        }
        if (onViewStateChangeListener != null) {
            onViewStateChangeListener.onBackStateChanged(enabled);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !canTouch || super.onInterceptTouchEvent(ev);
    }
}
