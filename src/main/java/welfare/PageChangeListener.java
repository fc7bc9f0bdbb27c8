/*
 * Is registered on the welfare home ViewPager but reacts to no page event, because each of its
 * three callbacks has an empty body.
 */
package welfare;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final WelfareHomeFragment owner;

    PageChangeListener(WelfareHomeFragment fragment) {
        this.owner = fragment;
    }

    public void onPageSelected(int position) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
