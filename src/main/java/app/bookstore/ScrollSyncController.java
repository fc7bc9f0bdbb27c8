/*
 * Keeps a shared header view's vertical scroll in step with the RecyclerView of the current
 * ViewPager page. attach must run before any scrolling, because both sync methods read the
 * callback it stores; it also adds one shared scroll listener to every list and registers
 * page-change and tab listeners. While the current list scrolls, the header is moved to that
 * list's offset, capped at the callback's maximum. When the user drags toward another page, that
 * page's list is positioned so its top lines up with the header.
 */
package app.bookstore;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScrollSyncController {

    /**
     * Both flags are written by ViewPagerSyncListener: isUserDragging runs from the start of a
     * drag until settling, and hasScrolledOnDrag limits syncing to once per drag.
     */
    boolean isUserDragging = false;
    boolean hasScrolledOnDrag = false;
    RecyclerView[] recyclerViews;
    ViewPager viewPager;
    private View headerView;
    private TabLayout tabLayout;
    private ScrollSyncCallback callback;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerScrollListener(this);

    private ScrollSyncController(ViewPager viewPager, View headerView, RecyclerView[] recyclerViews, TabLayout tabLayout) {
        this.viewPager = viewPager;
        this.headerView = headerView;
        this.recyclerViews = recyclerViews;
        this.tabLayout = tabLayout;
    }

    public static ScrollSyncController create(ViewPager viewPager, View headerView, RecyclerView[] recyclerViews, TabLayout tabLayout) {
        return new ScrollSyncController(viewPager, headerView, recyclerViews, tabLayout);
    }

    public void attach(ScrollSyncCallback callback) {
        this.callback = callback;

        for (RecyclerView rv : recyclerViews) {
            rv.addOnScrollListener(scrollListener);
        }

        viewPager.addOnPageChangeListener(new ViewPagerSyncListener(this));

        tabLayout.addOnTabSelectedListener(new InventoryListener(this));
    }

    void syncScrollPosition(RecyclerView target) {
        LinearLayoutManager targetLayoutManager = (LinearLayoutManager) target.getLayoutManager();
        int offset = computeScrollOffset(target);
        // Reposition when the target's first item is visible at an offset that differs from the
        // header's, or when it is scrolled past its first item (MAX_VALUE) while the header has
        // not reached its maximum.
        if ((offset != Integer.MAX_VALUE
                && headerView.getScrollY() != offset)
                ||
                (offset == Integer.MAX_VALUE
                        && headerView.getScrollY() < callback.getMaxScrollY())
                ) {
            // Puts item 0 at a top of minus the header's scroll; for example, a header scrollY of
            // 120 places item 0 at -120, so both show the same position.
            targetLayoutManager.scrollToPositionWithOffset(0, -headerView.getScrollY());
        }
    }

    void scrollToCurrentPage(int dy) {
        long startTime = System.currentTimeMillis();
        int index = viewPager.getCurrentItem();
        int minScrollY = computeScrollOffset(recyclerViews[index]);
        int maxScrollY = callback.getMaxScrollY();
        int headerOffset = headerView.getScrollY();
        // The header follows the list but never goes past getMaxScrollY; the MAX_VALUE from a list
        // past its first item always takes this branch.
        if (minScrollY > maxScrollY) {
            headerView.scrollTo(0, maxScrollY);
            int dy_abs = maxScrollY - headerOffset;
        } else {
            headerView.scrollTo(0, minScrollY);
            int dy_abs = minScrollY - headerOffset;
        }
        callback.onScrollChanged(headerView.getScrollX(), headerView.getScrollY());
    }

    private int computeScrollOffset(RecyclerView view) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // Only item 0 is measured; once it is off-screen, the offset is reported as MAX_VALUE.
        if (firstVisibleItemPosition != 0) {
            return Integer.MAX_VALUE;
        }
        View firstVisibleChild = layoutManager.findViewByPosition(firstVisibleItemPosition);
        int itemHeight = firstVisibleChild.getHeight();
        // The position is 0 here, so the result is just -top; a first child with top -80 gives 80
        // pixels scrolled.
        return (firstVisibleItemPosition) * itemHeight - firstVisibleChild.getTop();
    }

    public interface ScrollSyncCallback {

        void onScrollChanged(int l, int t);

        int getMaxScrollY();
    }
}
