package app.bookstore;

import android.support.design.widget.TabLayout;

/**
 * A tab tapped (rather than a page dragged) also aligns the list of the page it selects with the
 * shared header, as ViewPagerSyncListener does for a drag.
 */
class InventoryListener implements TabLayout.OnTabSelectedListener {

    final ScrollSyncController scrollSync;

    InventoryListener(ScrollSyncController scrollSync) {
        this.scrollSync = scrollSync;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (position >= 0 && position < scrollSync.recyclerViews.length) {
            scrollSync.syncScrollPosition(scrollSync.recyclerViews[position]);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
