/*
 * Drives banner auto-scroll: each MSG_SWITCH message advances the pager one page with animation
 * and schedules the next one after intervalMillis, so the loop keeps going until autoPlay is off
 * or the pager is null.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.os.Handler;
import android.os.Message;

class BannerAutoScrollCallback implements Handler.Callback {

    final BannerLayout banner;

    BannerAutoScrollCallback(BannerLayout banner) {
        this.banner = banner;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == banner.MSG_SWITCH && banner.pager != null && banner.autoPlay) {
            banner.pager.setCurrentItem(1 + banner.pager.getCurrentItem(), true);
            banner.handler.sendEmptyMessageDelayed(banner.MSG_SWITCH, banner.intervalMillis);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
