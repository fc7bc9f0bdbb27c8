package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An app bar that, once told it can't expand (setCanExpand(false)), only collapses further when
 * the list below it scrolls: a downward scroll no longer pulls it open. Expanding it on request
 * (setExpanded after setIsFirstResetExpand(false)) still works.
 */
@CoordinatorLayout.DefaultBehavior(OnlyScrollUpAppBarLayout.Behavior.class)
public class OnlyScrollUpAppBarLayout extends AppBarLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(OnlyScrollUpAppBarLayout appBarLayout, int verticalOffset);
    }

    private boolean canExpand = true;
    private boolean isFirstResetExpand = true;

    public OnlyScrollUpAppBarLayout(Context context) {
        super(context);
    }

    public OnlyScrollUpAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
    }

    /** false: the next setExpanded is the user's own request and is not held back. */
    public void setIsFirstResetExpand(boolean isFirstResetExpand) {
        this.isFirstResetExpand = isFirstResetExpand;
    }

    @Override
    public void setExpanded(boolean expanded) {
        if (expanded && !canExpand && isFirstResetExpand) {
            return;
        }
        isFirstResetExpand = true;
        super.setExpanded(expanded);
    }

    public void addOnOffsetChangedListener(final OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                listener.onOffsetChanged(OnlyScrollUpAppBarLayout.this, verticalOffset);
            }
        });
    }

    public static class Behavior extends AppBarLayout.Behavior {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private static boolean blocked(AppBarLayout child, int dy) {
            return dy < 0 && child instanceof OnlyScrollUpAppBarLayout && !((OnlyScrollUpAppBarLayout) child).canExpand;
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout parent, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
            if (!blocked(child, dy)) {
                super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type);
            }
        }

        @Override
        public void onNestedScroll(CoordinatorLayout parent, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            if (!blocked(child, dyUnconsumed)) {
                super.onNestedScroll(parent, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
            }
        }
    }
}
