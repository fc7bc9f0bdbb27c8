/*
 * Starts the others-recharge list only when its tab is first shown, so opening the screen loads
 * just the asset list.
 */
package asset.ui;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final AssetRecordFragment2 fragment;

    TabPageChangeListener(AssetRecordFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // pendingOthersLoad is cleared before loading, so later visits to tab 1 rely on load-more
        // and retry instead.
        if (position == 1 && fragment.pendingOthersLoad) {
            fragment.pendingOthersLoad = false;
            fragment.othersAdapter.showLoading();
            fragment.assetLoader.loadOthers();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
