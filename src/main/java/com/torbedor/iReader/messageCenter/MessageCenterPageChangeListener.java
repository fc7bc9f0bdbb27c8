package com.torbedor.iReader.messageCenter;

import android.support.v4.view.ViewPager;

/** The system page gets its load-more row, which loads its first notices, when first shown. */
class MessageCenterPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MessageCenterActivity activity;

    MessageCenterPageChangeListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1 && !activity.systemAdapter.isShowingEndItem()) {
            activity.systemAdapter.showEndItem();
        }
    }
}
