/*
 * Handles the server's reply to a purchase notification sent by FeeVipSubHelper. A reply with code
 * 0 and body.notify_result 0 completes the purchase; any other reply, a parse error or a failed
 * request passes the same params and purchase to submitPurchase.
 */
package com.torbedor.iReader.online;

import com.android.vending.billing.util.Purchase;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.net.OnHttpsEventListener;

import logging.ErrorLogger;

import java.util.Map;

import org.json.JSONObject;

class VipSubNotifyListener implements OnHttpsEventListener {
    final FeeVipSubHelper helper;
    final Map params;
    final Purchase purchase;

    VipSubNotifyListener(FeeVipSubHelper helper, Map params, Purchase purchase) {
        this.helper = helper;
        this.params = params;
        this.purchase = purchase;
    }

	@Override
	public void onHttpEvent(int id, Object message) {
		switch (id) {
        // 0: request failed
        case 0:
        	helper.submitPurchase(params, purchase);
        	// A failed request also logs a VIP_Call_Fail event with the user name and SKU; unlike
        	// the non-subscription listener, no message is posted.
        	BEvent.gaEvent("VIP_Call_Fail", "first_" + Account.getInstance().getUserName(), purchase == null ? "null" : purchase.getSku(), null);
            break;
        // 5: response received
        case 5:
        	try {                    		
        		String json = (String) message;
        		JSONObject obj = new JSONObject(json);
        		int code = obj.optInt("code"); 
        		JSONObject body = obj.optJSONObject("body");
        		int ret = -1;
        		if (body != null) {
        			ret = body.optInt("notify_result", -1);
        		}
    			if (code == 0 && ret == 0) {
                	// Subscriptions are reported as successful without being consumed, while
                	// one-time purchases are consumed; isSubscribe is read when the reply arrives,
                	// not when the request was sent.
                	if (helper.isSubscribe) {
		                helper.notifyPurchaseSuccess(purchase);
		            } else {
		                helper.consumePurchase(purchase);
		            }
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
