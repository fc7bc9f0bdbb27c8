/*
 * Home screen root that places its children by fixed index. An optional head goes at the top,
 * content fills the middle, a tab bar sits at the bottom, and two layers span the whole view. The
 * content height is whatever remains after the head and the tab bar. While the fragment container
 * holds a settled fragment, drawChild skips every other child. It draws them again only when the
 * container is empty or its single fragment is animating.
 */
package com.torbedor.iReader.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.extension.view.FragmentFrameLayout;

/**
 * 首页根布局
 */

public class HomeLayout extends ViewGroup implements LayoutInvalidator {

    /**
     * Children must be added in this order; indices 0 to 4 are read on every measure and layout
     * pass.
     */
    private final int headIndex = 0;
    private final int contentIndex = 1;
    private final int tabBarIndex = 2;
    private final int mainIndex = 3;
    private final int overlayIndex = 4;
    private final int extraIndex = 6;

    public HomeLayout(Context context) {
        super(context);
    }

    public HomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int showHeadHeight = 0;
        if (getChildAt(headIndex).getVisibility() == VISIBLE) {
            // A visible head gets exactly IMenu.MENU_HEAD_HEI; a hidden one counts as 0 and is not
            // measured.
            showHeadHeight = IMenu.MENU_HEAD_HEI;
            getChildAt(headIndex).measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(showHeadHeight, MeasureSpec.EXACTLY));
        }
        int tabbar_height = getContext().getResources().getDimensionPixelOffset(R.dimen.home_tab_bottom_height);
        // E.g. a height of 1920, a 150 px bar and a hidden head give content measured at exactly
        // 1770.
        int contentSize = MeasureSpec.getSize(heightMeasureSpec) - tabbar_height - showHeadHeight;
        getChildAt(contentIndex).measure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(contentSize, MeasureSpec.EXACTLY));

        int bottom_shadow_height = getContext().getResources().getDimensionPixelOffset(R.dimen.bottom_bar_shadow_height);
        MeasureSpec.makeMeasureSpec(bottom_shadow_height, MeasureSpec.EXACTLY);

        int tabbar_height2 = getContext().getResources().getDimensionPixelOffset(R.dimen
                .home_tab_bottom_height);

        int tabBarHeightSpec = MeasureSpec.makeMeasureSpec(tabbar_height2, MeasureSpec.EXACTLY);
        getChildAt(tabBarIndex).measure(widthMeasureSpec, tabBarHeightSpec);

        // The two top layers take the parent's specs unchanged, so they get the full size.
        getChildAt(mainIndex).measure(widthMeasureSpec, heightMeasureSpec);
        getChildAt(overlayIndex).measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int tab_height = getContext().getResources().getDimensionPixelOffset(R.dimen.home_tab_bottom_height);
        // The tab bar fills the last tab_height pixels above b, and the content ends where the bar
        // starts.
        int tabTop = b - tab_height;
        // The content top uses the head's measured height while it is visible, and the head is
        // laid out only when visible.
        int headHeight = getChildAt(headIndex).getVisibility() == VISIBLE
                ? getChildAt(headIndex).getMeasuredHeight() : 0;
        if (getChildAt(headIndex).getVisibility() == VISIBLE) {
            getChildAt(headIndex).layout(0, 0, r, headHeight);
        }

        getChildAt(contentIndex).layout(0, headHeight, r, tabTop);

        getChildAt(tabBarIndex).layout(0, tabTop, r, b);
        getChildAt(mainIndex).layout(l, t, r, b);
        getChildAt(overlayIndex).layout(l, t, r, b);
    }

    @Override protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        FragmentFrameLayout container = null;
        // The container is looked up by id on every child draw, and the first match wins.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView != null && childView.getId() == R.id.fragment_container) {
                container = (FragmentFrameLayout) childView;
                break;
            }
        }
        // With no container, an empty one, or when the child is the container itself, the child
        // draws normally.
        if (container == null || container.getChildCount() <= 0 || child == container) {
            LOG.I("HomeLayout", "no child draw");
            return super.drawChild(canvas, child, drawingTime);
        }
        if (container.getChildCount() == 1) {
            View containedChild = container.getChildAt(0);
            // During a container or fragment animation the other children still draw, so what lies
            // behind the fragment stays visible while it moves; otherwise returning true skips
            // them.
            if(container.isAnimating || (containedChild.getAnimation() != null
                                && !containedChild.getAnimation().hasEnded())) {
                LOG.I("HomeLayout", "one child draw");
                return super.drawChild(canvas, child, drawingTime);
            }else{
                LOG.I("HomeLayout", "one child no draw");
                return true;
            }
        }
        // With two or more fragments stacked, the other children are never drawn.
        LOG.I("HomeLayout", "more child no draw");
        return true;
    }

    @Override public void invalidateLayout() {
        // Schedules the invalidate for the next animation frame; this call may be made from
        // outside the UI thread.
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
