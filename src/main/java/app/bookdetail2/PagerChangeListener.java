/*
 * Tracks the detail page's two-tab pager: each selection logs a description or contents event, and
 * the catalog is loaded lazily the first time the pager settles on the contents tab.
 */
package app.bookdetail2;

import android.support.v4.view.ViewPager;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;

class PagerChangeListener implements ViewPager.OnPageChangeListener {

    final BookDetailFragment owner;

    PagerChangeListener(BookDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 is logged as the contents tab.
        if (position == 0) {
            BEvent.umEvent("book_detail_operation", UmengParams.buildParams("operation", "click_description", "book_id", owner.getBookId()));
        } else {
            BEvent.umEvent("book_detail_operation", UmengParams.buildParams("operation", "click_contents", "book_id", owner.getBookId()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Waiting for SCROLL_STATE_IDLE avoids loading mid-swipe; flagLoaded stops a second
            // first-page request and unlocks load-more in ChapterClickListener.
            if (owner.contentViewPager.getCurrentItem() == 1 &&!owner.flagLoaded) {
                owner.downloadManager.loadCatalogPage();
                owner.flagLoaded = true;
            }
        }
    }
}
