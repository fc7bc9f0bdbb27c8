/*
 * Handles the server's reply to a non-subscription purchase notification. Only code 0 with
 * body.notify_result 0 counts as success and consumes the purchase; any other reply, a reply that
 * fails to parse, or a failed request hands the same params and purchase back to submitPurchase.
 */
package com.torbedor.iReader.online;

import com.android.vending.billing.util.Purchase;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.net.OnHttpsEventListener;

import logging.ErrorLogger;

import java.util.Map;

import org.json.JSONObject;

class VipNoSubNotifyListener implements OnHttpsEventListener {
    final FeeVipNoSubHelper helper;
    final Map params;
    final Purchase purchase;

    VipNoSubNotifyListener(FeeVipNoSubHelper helper, Map params, Purchase purchase) {
        this.helper = helper;
        this.params = params;
        this.purchase = purchase;
    }

	@Override
	public void onHttpEvent(int eventId, Object Param) {
		switch (eventId) {
        // 0: request failed
        case 0:
        	helper.submitPurchase(params, purchase);
        	// A failed request also logs a VIP_Call_Fail event with the user name and the SKU, or
        	// "null" without a purchase, and posts message 691.
        	BEvent.gaEvent("VIP_Call_Fail", "first_" + Account.getInstance().getUserName(), purchase == null ? "null" : purchase.getSku(), null);
            APP.sendEmptyMessage(691);
        	break;
        // 5: response received
        case 5:
        	try {                    		
        		String json = (String) Param;
        		JSONObject obj = new JSONObject(json);
        		int code = obj.optInt("code"); 
        		JSONObject body = obj.optJSONObject("body");
        		// Defaults to -1 so a missing body or notify_result counts as failure.
        		int ret = -1;
        		if (body != null) {
        			ret = body.optInt("notify_result", -1);
        		}
    			if (code == 0 && ret == 0) {
                	helper.consumePurchase(purchase);
                } else {
                	helper.submitPurchase(params, purchase);
                }
        	} catch (Exception e) {
        		ErrorLogger.log(e);
        		helper.submitPurchase(params, purchase);
        	}
        	break;
        }
	}
}
