/*
 * Lazily created singleton that reports a finished non-subscription VIP purchase to the
 * charge-notify server. deliverPurchase shows a progress dialog, builds a form with is_sub fixed
 * to 0, the success result ordinal and a signature, posts it, and hands the same map and purchase
 * to VipNoSubNotifyListener for the reply.
 */
package com.torbedor.iReader.online;

import com.android.vending.billing.util.Purchase;
import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class FeeVipNoSubHelper extends VipFeeHelper {
	private static FeeVipNoSubHelper instance;
	private boolean pending = false;

	public static FeeVipNoSubHelper getInstance() {
		if (instance == null) {
			// Locks on FeeVipSubHelper's class, the same monitor that singleton uses for its own
			// creation.
			synchronized (FeeVipSubHelper.class) {
				if (instance == null) {
					instance = new FeeVipNoSubHelper();
				}
			}
		}
		return instance;
	}

	public static final String TAG = "FeeVipHelper";

	private FeeVipNoSubHelper() {
	}

	@Override
	protected void deliverPurchase(final Purchase purchase) {
		APP.showProgressDialog(APP.getString(R.string.progressing));
		
		Map<String,String> map = new HashMap<String,String>();
		map.put("type", "0");
		map.put("is_sub", "0");
		map.put("result", String.valueOf(GooglePlayPayManager.PurchaseResult.SUCCESS.ordinal()));
		// A null purchase is sent as an empty string instead of throwing here.
		map.put("purchase", purchase == null ? "" :purchase.getOriginalJson());
		map.put("notify_sign", GooglePlayPayManager.getInstance().buildSignature(GooglePlayPayManager.PurchaseResult.SUCCESS, purchase));

    	RequestUtil.onPostData("https://api.bookstore.example/account/charge/notify/android/app", map, new VipNoSubNotifyListener(this, map, purchase));
	}


}
