/*
 * Halves the vertical scroll distance before passing it to AppBarLayout.Behavior, so the app bar
 * moves at half the speed of the scrolling content. Both the pre-scroll and the scroll overrides
 * go through a public Slow method that calls super with the halved value. Integer division
 * truncates toward zero, so a delta of 1 or -1 becomes 0.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class SlowBehavior extends AppBarLayout.Behavior {

    /**
     * CoordinatorLayout needs a public no-argument constructor to create a DefaultBehavior
     * reflectively. The two-argument constructor is used when the behavior is named in XML.
     */
    public SlowBehavior() {
    }

    public SlowBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        onNestedPreScrollSlow(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        onNestedScrollSlow(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    public void onNestedScrollSlow(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Only dyUnconsumed is halved. For example, -25 becomes -12, and dyConsumed passes through
        // unchanged.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed / 2, type);
    }

    public void onNestedPreScrollSlow(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // super fills consumed from the halved dy, so whatever it does not take stays with the
        // scrolling child.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy / 2, consumed, type);
    }

}
