/*
 * Lazily created singleton that reports a finished VIP purchase to the charge-notify server,
 * marking is_sub from the inherited isSubscribe flag. deliverPurchase shows a progress dialog,
 * posts the signed success form and hands the same map and purchase to VipSubNotifyListener, which
 * completes or resubmits the purchase depending on the reply.
 */
package com.torbedor.iReader.online;

import com.android.vending.billing.util.Purchase;
import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class FeeVipSubHelper extends VipFeeHelper {
	private static FeeVipSubHelper instance;
	private PayResultListener state;

	public static FeeVipSubHelper getInstance() {
		if (instance == null) {
			synchronized (FeeVipSubHelper.class) {
				if (instance == null) {
					instance = new FeeVipSubHelper();
				}
			}
		}
		return instance;
	}

	public static final String TAG = "FeeVipHelper";

	private FeeVipSubHelper() {
	}

	@Override
	protected void deliverPurchase(final Purchase purchase) {
		APP.showProgressDialog(APP.getString(R.string.progressing));
		
		Map<String,String> map = new HashMap<String,String>();
		map.put("type", "0");
		// isSubscribe is read at this moment, so it must be set before delivery; true becomes "1"
		// and false "0".
		map.put("is_sub", isSubscribe ? "1" : "0");
		map.put("result", String.valueOf(GooglePlayPayManager.PurchaseResult.SUCCESS.ordinal()));
		map.put("purchase", purchase == null ? "" : purchase.getOriginalJson());
		map.put("notify_sign", GooglePlayPayManager.getInstance().buildSignature(GooglePlayPayManager.PurchaseResult.SUCCESS, purchase));

    	RequestUtil.onPostData("https://api.bookstore.example/account/charge/notify/android/app", map, new VipSubNotifyListener(this, map, purchase));
	}
}
