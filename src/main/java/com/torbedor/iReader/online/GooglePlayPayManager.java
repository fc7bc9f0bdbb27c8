package com.torbedor.iReader.online;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.appsflyer.AppsFlyerLib;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.runtime.Security;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.RequestUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import http.HttpApiClient;
import logging.ErrorLogger;
import pay.PayBase;

/**
 * Google Play recharge channel and billing wrapper. An order is fetched from the order URL, its
 * PayLoad (feeId = Play product id, orderId) goes into the Play purchase, and a paid purchase is
 * posted to the callback URL, then consumed; posts that fail are kept under recharge_error_key and
 * retried. Results go to the page through message 660.
 */
public class GooglePlayPayManager extends PayBase implements IabHelper.OnIabSetupFinishedListener {

    public enum PurchaseResult {
        SUCCESS, PAY_FAIL, CONSUM_FAIL
    }

    private static final int REQUEST_CODE = 8193;
    private static final int MAX_RETRY = 5;
    private static final String RETRY_KEY = "recharge_error_key";

    private static GooglePlayPayManager instance;

    final String tag = "GooglePlayPayManager";
    IabHelper billingHelper;
    final IabHelper.QueryInventoryFinishedListener inventoryListener = new InventoryQueryListener2(this);
    final IabHelper.OnConsumeFinishedListener consumeListener = new ConsumeFinishListener2(this);
    private final IabHelper.OnIabPurchaseFinishedListener purchaseListener = new PurchaseResultListener(this);
    private boolean available;
    private JSONObject charging;
    String productId;
    private String payload;
    private String orderNoUrl;
    String callBackUrl;
    String waitUrl;

    public static synchronized GooglePlayPayManager getInstance() {
        if (instance == null) {
            instance = new GooglePlayPayManager();
            instance.onReset();
        }
        return instance;
    }

    /**
     * Sets billing up again; isAvailable answers from the setup result.
     */
    public void onReset() {
        available = false;
        billingHelper = new IabHelper(APP.getAppContext());
        billingHelper.startSetup(this);
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        LOG.I(tag, "setup: " + result);
        available = result.isSuccess();
    }

    public boolean isAvailable() {
        return available;
    }

    @Override
    public boolean parse(JSONObject json) {
        charging = json;
        return isAvailable() && parseOrderNoUrl(json);
    }

    @Override
    public void pay() {
        IreaderApplication.getInstance().getHandler().post(new RechargeRunnable(charging));
    }

    /**
     * Reads a web recharge: OrderNoUrl gives the order, CallBackUrl takes the paid purchase and
     * WaitUrl (optional) is shown while the server books it.
     */
    public boolean parseOrderNoUrl(JSONObject params) {
        if (params == null) {
            return false;
        }
        orderNoUrl = params.optString("OrderNoUrl");
        callBackUrl = params.optString("CallBackUrl");
        waitUrl = params.optString("WaitUrl");
        return !TextUtils.isEmpty(orderNoUrl) && !TextUtils.isEmpty(callBackUrl);
    }

    /**
     * Reads the order body of charge/info: its PayLoad names the product (feeId) and the order.
     */
    public boolean parseOrderNoCallback(JSONObject body) {
        try {
            payload = body.optString("PayLoad");
            productId = new JSONObject(payload).optString("feeId");
            return !TextUtils.isEmpty(productId);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    /**
     * Native recharge of one product: the order comes from charge/info and the purchase is
     * reported to charge/notify.
     */
    public static void requestCharge(String feeId, String orderFrom) {
        GooglePlayPayManager manager = getInstance();
        manager.orderNoUrl = URL.CHARGE_INFO_PINKLOVE + "?fee_id=" + feeId + "&order_from=" + orderFrom;
        manager.callBackUrl = URL.CHARGE_NOTIFY_PINKLOVE;
        manager.waitUrl = null;
        manager.launchAlternatePurchase();
    }

    /**
     * Fetches the order; the reply goes to handleChargeResponse.
     */
    public void launchAlternatePurchase() {
        if (TextUtils.isEmpty(orderNoUrl)) {
            return;
        }
        APP.showProgressDialog(APP.getString(com.jhq.fenai.R.string.progressing));
        RequestUtil.onGetData(false, URL.appendUserParams(orderNoUrl), new OnlineCacheListener());
    }

    static void handleChargeResponse(String response) {
        GooglePlayPayManager manager = getInstance();
        try {
            JSONObject body = new JSONObject(response).optJSONObject("body");
            if (body != null && manager.parseOrderNoCallback(body)) {
                manager.launchPurchase(IabHelper.ITEM_TYPE_INAPP, manager.purchaseListener);
                return;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        manager.notifyResult(PurchaseResult.PAY_FAIL, null);
    }

    public void launchSubscriptionPurchase() {
        FeeVipSubHelper.getInstance().setSubscription(true);
        launchPurchase(IabHelper.ITEM_TYPE_SUBS, FeeVipSubHelper.getInstance().getPurchaseFinishListener());
    }

    public void launchInAppPurchase() {
        FeeVipSubHelper.getInstance().setSubscription(false);
        launchPurchase(IabHelper.ITEM_TYPE_INAPP, FeeVipSubHelper.getInstance().getPurchaseFinishListener());
    }

    private void launchPurchase(String itemType, IabHelper.OnIabPurchaseFinishedListener listener) {
        Activity activity = APP.getCurrActivity();
        if (IabHelper.ITEM_TYPE_SUBS.equals(itemType)) {
            billingHelper.launchSubscriptionPurchaseFlow(activity, productId, REQUEST_CODE, listener, payload);
        } else {
            billingHelper.launchPurchaseFlow(activity, productId, REQUEST_CODE, listener, payload);
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return billingHelper != null && billingHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public String getProductId() {
        return productId;
    }

    public void queryInventory(boolean querySkuDetails, List<String> skus, IabHelper.QueryInventoryFinishedListener listener) {
        billingHelper.queryInventoryAsync(querySkuDetails, skus, listener);
    }

    public void consumePurchase(Purchase purchase, IabHelper.OnConsumeFinishedListener listener) {
        billingHelper.consumeAsync(purchase, listener);
    }

    public void reportAppsFlyerPurchase(Purchase purchase) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("af_content_id", purchase.getSku());
        values.put("af_order_id", getOrderIdFromPayload(purchase));
        AppsFlyerLib.getInstance().trackEvent(APP.getAppContext(), "af_purchase", values);
    }

    public String buildSignature(PurchaseResult result, Purchase purchase) {
        String text = result.ordinal() + (purchase == null ? "" : purchase.getOriginalJson() + purchase.getSignature());
        return Security.hash(text);
    }

    String getOrderIdFromPayload(Purchase purchase) {
        try {
            return new JSONObject(purchase.getDeveloperPayload()).optString("orderId");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Ends a recharge: the page gets getGooglePayResult({result, orderId}).
     */
    void notifyResult(PurchaseResult result, Purchase purchase) {
        APP.hideProgressDialog();
        JSONObject json = new JSONObject();
        try {
            json.put("result", result.ordinal());
            json.put("orderId", purchase == null ? "" : getOrderIdFromPayload(purchase));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        APP.sendMessageWithObj(660, json.toString());
    }

    /**
     * Posts the paid purchase to the callback URL; PurchaseRechargeCallback consumes it or keeps it
     * for a retry.
     */
    void reportPurchaseSuccess(Purchase purchase) {
        String postParam;
        try {
            postParam = "purchase=" + URLEncoder.encode(purchase.getOriginalJson(), "UTF-8")
                    + "&signature=" + URLEncoder.encode(purchase.getSignature(), "UTF-8")
                    + "&notify_sign=" + buildSignature(PurchaseResult.SUCCESS, purchase);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return;
        }
        HttpApiClient apiClient = new HttpApiClient();
        apiClient.setListener(new PurchaseRechargeCallback(this, purchase, postParam));
        apiClient.post(URL.appendUserParams(callBackUrl), postParam.getBytes());
    }

    void scheduleRetry(String postParam, String url, String itemType, String originalJson, String signature, int retryCount) {
        if (retryCount > MAX_RETRY) {
            return;
        }
        IreaderApplication.getInstance().getHandler().postDelayed(
                new PurchaseRetryTask(this, itemType, originalJson, signature, postParam, url, retryCount), retryCount * 10000L);
    }

    /**
     * Posts again every recharge kept by PurchaseRechargeCallback; a confirmed one is consumed and
     * removed.
     */
    public void retryPendingRecharges() {
        String stored = SPHelper.getInstance().getString(RETRY_KEY, null);
        if (TextUtils.isEmpty(stored)) {
            return;
        }
        for (String item : stored.split("#")) {
            try {
                JSONObject json = new JSONObject(item);
                String postParam = json.optString("postParam");
                String url = json.optString("callbackUrl");
                HttpApiClient apiClient = new HttpApiClient();
                apiClient.setListener(new PurchaseSubmitCallback(this, json.optString("itemType"),
                        json.optString("jsonPurchaseInfo"), json.optString("signature"), postParam, url));
                apiClient.post(URL.appendUserParams(url) + "&type=1", postParam.getBytes());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    void removeStoredRecharge(String postParam, String url, String itemType, String originalJson, String signature) {
        String stored = SPHelper.getInstance().getString(RETRY_KEY, null);
        if (TextUtils.isEmpty(stored)) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("postParam", postParam);
            data.put("callbackUrl", url);
            data.put("itemType", itemType);
            data.put("jsonPurchaseInfo", originalJson);
            data.put("signature", signature);
            String record = data.toString();
            StringBuilder kept = new StringBuilder();
            for (String item : stored.split("#")) {
                if (!TextUtils.isEmpty(item) && !item.equals(record)) {
                    if (kept.length() > 0) {
                        kept.append('#');
                    }
                    kept.append(item);
                }
            }
            SPHelper.getInstance().setString(RETRY_KEY, kept.toString());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
