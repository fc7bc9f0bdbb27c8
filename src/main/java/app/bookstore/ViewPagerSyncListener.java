/*
 * Records the ViewPager's drag state in the shared ScrollSyncController. Once per drag, it aligns
 * the page the user is moving toward with the header's current scroll, so the incoming list
 * appears at the same vertical position.
 */
package app.bookstore;

import android.support.v4.view.ViewPager;

class ViewPagerSyncListener implements ViewPager.OnPageChangeListener {

    final ScrollSyncController scrollSync;

    ViewPagerSyncListener(ScrollSyncController scrollSync) {
        this.scrollSync = scrollSync;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (scrollSync.isUserDragging && !scrollSync.hasScrolledOnDrag) {
            scrollSync.hasScrolledOnDrag = true; // only sync once per drag

            // During a drag, position is the left page of the visible pair; if it equals the
            // current item, the user is moving to the next page. On page 2, a right-to-left drag
            // reports 2 and list 3 is synced; a drag the other way reports 1.
            if (position == scrollSync.viewPager.getCurrentItem()) {
                position++;
            }

            // At the last page the increment gives an index equal to the array length, which this
            // check skips.
            if (position >= 0 && position < scrollSync.recyclerViews.length) {
                scrollSync.syncScrollPosition(scrollSync.recyclerViews[position]);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            scrollSync.isUserDragging = true;
            scrollSync.hasScrolledOnDrag = false;
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            scrollSync.isUserDragging = false;
        }
    }

}
