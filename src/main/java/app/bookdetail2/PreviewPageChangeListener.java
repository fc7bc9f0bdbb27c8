/*
 * Keeps the preview pager's dot indicator in step with the pager: while dragging it passes the
 * fractional offset, and on selection it snaps to the page with offset 0.
 */
package app.bookdetail2;

import android.support.v4.view.ViewPager;

class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    final CartoonPreviewHelper f;

    PreviewPageChangeListener(CartoonPreviewHelper helper) {
        f = helper;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        f.pagerDot.setPositionAndOffset(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        f.pagerDot.setPositionAndOffset(position, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
