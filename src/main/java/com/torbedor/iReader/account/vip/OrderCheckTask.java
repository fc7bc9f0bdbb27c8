/*
 * Handles the result of an order check on the main handler: unless the fragment reports its
 * activity gone, it gives the order JSON to the pay manager and then starts either a subscription
 * purchase or a one-time in-app purchase.
 */
package com.torbedor.iReader.account.vip;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.GooglePlayPayManager;

import org.json.JSONObject;

class OrderCheckTask implements Runnable {

    final VipAccountHomeFragment fragment;
    final JSONObject orderObject;
    final boolean success;

    OrderCheckTask(VipAccountHomeFragment fragment, JSONObject orderObject, boolean success) {
        this.fragment = fragment;
        this.orderObject = orderObject;
        this.success = success;
    }

    @Override
    public void run() {
        // Returns before any toast or purchase flow when isActivityGone reports true.
        if (fragment.isActivityGone()) {
            return;
        }
        GooglePlayPayManager gpm = GooglePlayPayManager.getInstance();
        if (gpm == null) {
            APP.showToast(R.string.recharge_no_gp_service_tip);
        } else if (!gpm.parseOrderNoCallback(orderObject)) {
            APP.showToast(R.string.vip_order_check_fail);
        } else if (success) {
            GooglePlayPayManager.getInstance().launchSubscriptionPurchase();
        } else {
            GooglePlayPayManager.getInstance().launchInAppPurchase();
        }
    }
}
