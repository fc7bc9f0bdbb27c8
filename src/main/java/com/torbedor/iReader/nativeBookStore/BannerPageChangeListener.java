package com.torbedor.iReader.nativeBookStore;

import android.support.v4.app.FragmentManager;

import com.torbedor.iReader.app.ui.FragmentActivityBase;

/**
 * Registered by popBackStack just before it pops: when the pop lands, the popped page's tag is
 * dropped from the tag stack, so getCurrentTag names the page now on top, and the listener
 * unregisters itself until the next pop.
 */
class BannerPageChangeListener implements FragmentManager.OnBackStackChangedListener {
    final FragmentStackManager manager;

    BannerPageChangeListener(FragmentStackManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBackStackChanged() {
        manager.removeLastTag();
        FragmentActivityBase activity = manager.getFragmentActivity();
        if (activity != null) {
            activity.getSupportFragmentManager().removeOnBackStackChangedListener(this);
        }
        manager.onStackChanged();
    }
}
