/*
 * Applies a successful sign-in reply on the UI thread. It logs whether this was a normal sign or a
 * supply sign, shows the gifts, then updates the local sign counters before saving and redrawing.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import java.util.List;

class CloudSearchAdapter implements Runnable {
    final List giftList;
    final int currentGift;
    final SignGiftResponseListener listener;

    CloudSearchAdapter(SignGiftResponseListener signGiftResponseListener, List giftList, int currentGift) {
        this.listener = signGiftResponseListener;
        this.giftList = giftList;
        this.currentGift = currentGift;
    }

    @Override
    public void run() {
        // Only an exact match with the fixed URL counts as a normal sign; any other url on the
        // holder is treated as a supply sign.
        if (this.listener.holder.url.equals("https://books.example/activity/sign/gift")) {
            BEvent.gaEvent("signpage", "sign", null, null);
        } else {
            BEvent.gaEvent("signpage", "supply", null, null);
        }
        this.listener.holder.activity.showGifts(this.giftList, this.currentGift, this.listener.holder.param);
        this.listener.holder.activity.signInfo.setSigned(true);
        ActivitySign activitySign = this.listener.holder.activity;
        // Signed days and draw times each go up by one; for example, 3 days and 0 draws become 4
        // and 1.
        activitySign.signInfo.setSignedDays(activitySign.signInfo.getSignedDays() + 1);
        activitySign = this.listener.holder.activity;
        activitySign.signInfo.setDrawTimes(activitySign.signInfo.getDrawTimes() + 1);
        // A supply sign also uses up one resign; for example, 2 left becomes 1.
        if (!this.listener.holder.url.equals("https://books.example/activity/sign/gift")) {
            activitySign = this.listener.holder.activity;
            activitySign.signInfo.setResignTimes(activitySign.signInfo.getResignTimes() - 1);
        }
        this.listener.holder.activity.updateSignInfo(this.listener.holder.activity.signInfo);
        this.listener.holder.activity.refreshView();
    }
}
