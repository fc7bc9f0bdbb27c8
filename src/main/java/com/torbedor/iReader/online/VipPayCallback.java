/*
 * Reacts to every purchase result from VipFeeHelper.dispatchResult. It hides the progress dialog
 * and sends message 680 on success or 690 on failure, and success also clears BookOpener.busy. The
 * result is then forwarded unchanged to the helper's external listener, if one is set.
 */
package com.torbedor.iReader.online;

import android.app.Activity;

import com.android.vending.billing.util.Purchase;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.home.HomeActivity;

import fee.BookOpener;

class VipPayCallback implements VipFeeHelper.PayResultListener {
    final VipFeeHelper vipHelper;

    VipPayCallback(VipFeeHelper vipHelper) {
        this.vipHelper = vipHelper;
    }

    @Override
    public void onPayResult(int result, Purchase purchase) {
        APP.hideProgressDialog();
        if (result == RESULT_OK) {

            BookOpener.busy = false;
            APP.sendEmptyMessage(680);

            // 当前不在首页时，同时通知主线程 Handler
            Activity activity = APP.getCurrActivity();
            // instanceof is false for a null activity, so the main handler also gets the message
            // when no activity is current.
            if (APP.mainHandler != null && !(activity instanceof HomeActivity)) {
                APP.mainHandler.sendEmptyMessage(680);
            }
        } else {
            APP.sendEmptyMessage(690);
        }

        if (vipHelper.externalCallback != null) {
            vipHelper.externalCallback.onPayResult(result, purchase);
        }
    }
}
