/*
 * Runs on the UI thread after a successful gift draw. It hides the progress dialog, shows the
 * drawn gift, spends one draw, then saves and redraws the sign state.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import com.torbedor.iReader.app.APP;

class OnBookItemClickListener implements Runnable {
    final CloudNoteLoader loader;

    OnBookItemClickListener(CloudNoteLoader cloudNoteLoader) {
        this.loader = cloudNoteLoader;
    }

    @Override
    public void run() {
        APP.hideProgressDialog();
        this.loader.activity.showDrawnGift(this.loader.position, this.loader.giftList, this.loader.giftParam);
        // For example, 2 draws left become 1.
        this.loader.activity.signInfo.setDrawTimes(this.loader.activity.signInfo.getDrawTimes() - 1);
        this.loader.activity.updateSignInfo(this.loader.activity.signInfo);
        this.loader.activity.refreshView();
    }
}
