/*
 * Passes page and chapter events from the cartoon page view on to the activity. Each callback
 * first shows a no-network toast when the device reports no connection. It then goes on anyway,
 * either reloading the requested page through the reader or saving progress for the chosen
 * chapter.
 */
package com.torbedor.iReader.cartoon.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cartoon.CartoonHeader;
import com.torbedor.iReader.cartoon.view.CartoonPageView.CartoonPageCallback;

class CartoonPageListener implements CartoonPageCallback {
    final ActivityCartoon activity;

    CartoonPageListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onPageRequested(CartoonHeader.CartoonPageInfo pageInfo) {
        if(Device.getDeviceCode() == DeviceInfor.NET_UNAVAILABLE) {
            APP.showToast(R.string.booklist_nonet_toast);
        }

        // The paused state is cleared before loadPage, so the load starts from an unpaused loader.
        this.activity.reader.pageLoader.clearPausedState();
        this.activity.reader.loadPage(pageInfo, 11);
    }

    @Override
    public void onChapterSelected(int chapterId) {
        if(Device.getDeviceCode() == DeviceInfor.NET_UNAVAILABLE) {
            APP.showToast(R.string.booklist_nonet_toast);
        }

        // This passes the same value 11 that onPageRequested passes to loadPage.
        this.activity.saveProgress(chapterId, 11);
    }
}
