/*
 * Drives the result side of VIP billing and a persisted queue of server notifications. Billing
 * listeners built in the constructor feed dispatchResult, which reports OK or FAIL to
 * VipPayCallback and through it to any listener set with setListener. Subclasses decide in
 * deliverPurchase what a bought item triggers. submitPurchase saves a record in preferences and
 * starts a chain of retried notifications; a confirmed notification consumes or acknowledges the
 * purchase and deletes the record. checkSubscription resends whatever records remain.
 */
package com.torbedor.iReader.online;

import android.text.TextUtils;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.RequestUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import logging.ErrorLogger;

public abstract class VipFeeHelper {
    public static final String LOG_TAG = "FeeVipHelper";
    private static FeeVipSubHelper sHelper;

    /**
     * PayResultListener: 包月订阅购买结果回调接口
     */
    public interface PayResultListener {
        int RESULT_OK = 0;
        int RESULT_FAIL = -1;

        void onPayResult(int result, Purchase purchase);
    }

    private static final int MAX_RETRY = 5;
    /**
     * A zero delay means each retry is queued on the handler at once, without waiting.
     */
    private static final long RETRY_DELAY = 0;

    /**
     * Package-private so that VipPayCallback can forward every result to it after its own
     * handling.
     */
    PayResultListener externalCallback;
    private PayResultListener innerCallback;
    protected boolean isSubscribe;
    private IabHelper.OnIabPurchaseFinishedListener purchaseFinishListener;
    IabHelper.QueryInventoryFinishedListener inventoryListener;
    IabHelper.OnConsumeFinishedListener consumeListener;

    /**
     * Each listener is built once and holds this helper; innerCallback is always a VipPayCallback.
     */
    public VipFeeHelper() {
        innerCallback = new VipPayCallback(this);
        isSubscribe = false;
        purchaseFinishListener = new PurchaseFinishListener(this);
        inventoryListener = new InventoryQueryListener(this);
        consumeListener = new ConsumeFinishListener(this);
    }

    public void setSubscription(boolean isSub) {
        isSubscribe = isSub;
    }

    public void setListener(PayResultListener cb) {
        externalCallback = cb;
    }

    abstract void deliverPurchase(Purchase purchase);

    /**
     * Only SUCCESS maps to RESULT_OK; PAY_FAIL, CONSUM_FAIL and any other value map to
     * RESULT_FAIL.
     */
    void dispatchResult(GooglePlayPayManager.PurchaseResult result, Purchase purchase) {
        if (result == GooglePlayPayManager.PurchaseResult.SUCCESS) {
            if(null != innerCallback)
            innerCallback.onPayResult(PayResultListener.RESULT_OK, purchase);
        } else {
            if (innerCallback != null) {
                innerCallback.onPayResult(PayResultListener.RESULT_FAIL, purchase);
            }
        }
    }

    /********************** pay success request retry **********************/
    private static final String VIP_RETRY_KEY = "vip_recharge_error_key";
    /**
     * Each saved record is a JSON object under these four keys, and records are joined with the
     * separator in the preference named by VIP_RETRY_KEY.
     */
    private static final String RECHARGE_PARAM_KEY = "postParam";
    private static final String RECHARGE_TYPE_KEY = "itemType";
    private static final String RECHARGE_PURCHASEINFO = "jsonPurchaseInfo";
    private static final String RECHARGE_SIGNATURE = "signature";
    private static final String RECHARGE_SEPARATOR = "#";

    protected IabHelper.OnIabPurchaseFinishedListener getPurchaseFinishListener() {
        return purchaseFinishListener;
    }

    protected void consumePurchase(final Purchase purchase) {
        IreaderApplication.getInstance().getHandler().post(new ConsumePurchaseTask(this, purchase));
    }

    protected void notifyPurchaseSuccess(final Purchase purchase) {
        IreaderApplication.getInstance().getHandler().post(new PurchaseSuccessTask(this, purchase));
    }

    /**
     * For retryTime 1 to 5 this queues a ChargeNotifyTask; at 6 or above it dispatches PAY_FAIL
     * with a Purchase rebuilt from the strings. If building that Purchase throws, no result is
     * dispatched at all.
     */
    final void chargeNotify(final Map<String, String> param, final String itemType, final String purchaseInfo,
            final String signature, final int retryTime) {
        if (retryTime > MAX_RETRY) {
            try {
                dispatchResult(GooglePlayPayManager.PurchaseResult.PAY_FAIL,
                        new Purchase(itemType, purchaseInfo, signature));
            } catch (Exception e1) {
            }
        } else {
            IreaderApplication.getInstance().getHandler().postDelayed(
                    new ChargeNotifyTask(this, param, itemType, purchaseInfo, signature, retryTime),
                    RETRY_DELAY);
        }
    }

    /**
     * type is removed before saving so that the stored encoded params equal what the listeners
     * encode after stripping type on success. The record is saved before the first post, so it
     * survives until a confirmed reply deletes it.
     */
    protected void submitPurchase(final Map<String, String> param, final Purchase purchase) {
        param.remove("type");
        saveFailedPurchase(param, purchase);
        chargeNotify(param, purchase.getItemType(), purchase.getOriginalJson(),
                purchase.getSignature(), 1);
    }

    /**
     * Appends one record: an empty store {A} becomes {A}#{B} after a second purchase. On a
     * JSONException nothing is stored.
     */
    private void saveFailedPurchase(final Map<String, String> param, final Purchase purchase) {
        try {
            JSONObject json = new JSONObject();
            json.put(RECHARGE_PARAM_KEY, encodeParams(param));
            json.put(RECHARGE_TYPE_KEY, purchase.getItemType());
            json.put(RECHARGE_PURCHASEINFO, purchase.getOriginalJson());
            json.put(RECHARGE_SIGNATURE, purchase.getSignature());

            String errors = SPHelper.getInstance().getString(VIP_RETRY_KEY, null);
            String newValue;
            if (null == errors || TextUtils.isEmpty(errors)) {
                newValue = json.toString();
            } else {
                newValue = errors + RECHARGE_SEPARATOR + json.toString();
            }
            SPHelper.getInstance().setString(VIP_RETRY_KEY, newValue);
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Rebuilds the record with the keys in the same order as saveFailedPurchase and drops every
     * stored entry whose text equals it exactly, along with any empty entries. Example: A#B#A with
     * A removed leaves B.
     */
    void removeFailedPurchase(String encodeParams, String itemType, String purchaseInfo,
            String signature) {
        if (encodeParams == null) {
            return;
        }
        try {
            String errors = SPHelper.getInstance().getString(VIP_RETRY_KEY, null);
            if (null != errors && !TextUtils.isEmpty(errors)) {
                JSONObject json = new JSONObject();
                json.put(RECHARGE_PARAM_KEY, encodeParams);
                json.put(RECHARGE_TYPE_KEY, itemType);
                json.put(RECHARGE_PURCHASEINFO, purchaseInfo);
                json.put(RECHARGE_SIGNATURE, signature);
                String newValue = "";
                String[] errorlist = errors.split(RECHARGE_SEPARATOR);
                for (String item : errorlist) {
                    // delete value
                    if (!TextUtils.isEmpty(item)) {
                        if (!json.toString().equals(item)) {
                            if (!TextUtils.isEmpty(newValue)) {
                                newValue += RECHARGE_SEPARATOR;
                            }
                            newValue += item;
                        }
                    }
                }
                SPHelper.getInstance().setString(VIP_RETRY_KEY, newValue);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Joins the pairs as key=value with ampersands in the map's iteration order. For example,
     * is_sub 1 and purchase x give is_sub=1&purchase=x. A null or empty map gives an empty string.
     */
    String encodeParams(Map<String, String> param) {
        String ret = "";
        if (null == param || param.size() == 0) {
            return ret;
        }
        StringBuilder sb = new StringBuilder();
        for (String key : param.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(param.get(key));
            sb.append("&");
        }
        ret = sb.toString();
        if (ret.endsWith("&")) {
            ret = ret.substring(0, ret.length() - 1);
        }
        return ret;
    }

    /**
     * Keeps only items that split into exactly two parts on the equals sign: a=1&b=&c=x=y gives
     * just a=1. The LinkedHashMap keeps the stored order, so encodeParams rebuilds the same text
     * for removeFailedPurchase.
     */
    private Map<String, String> decodeParams(String param) {
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        Map<String, String> ret = new LinkedHashMap<String, String>();
        String[] params = param.split("&");
        if (params.length > 0) {
            for (String item : params) {
                // a=x&b=c
                int index = item.indexOf("=");
                if (index != -1) {
                    String[] keyValues = item.split("=");
                    if (keyValues.length == 2) {
                        ret.put(keyValues[0], keyValues[1]);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * First pass drops duplicates: an entry is kept only if no later entry has the same postParam,
     * so the last copy survives. An entry is also dropped if it, or any later entry, fails to
     * parse as JSON.
     */
    public void checkSubscription() {
        try {
            String errors = SPHelper.getInstance().getString(VIP_RETRY_KEY, null);
            if (null == errors || TextUtils.isEmpty(errors)) {
                return;
            }
            String[] errorlist = errors.split(RECHARGE_SEPARATOR);
            String newValue = "";
            for (int i = 0; i < errorlist.length; i++) {
                String item = errorlist[i];
                // duplicate item
                boolean has = false;
                try {
                    JSONObject element = new JSONObject(item);
                    for (int j = i + 1; j < errorlist.length; j++) {
                        String compareItem = errorlist[j];
                        try {
                            JSONObject compareElement = new JSONObject(compareItem);
                            if (element.optString(RECHARGE_PARAM_KEY, "").equals(
                                    compareElement.optString(RECHARGE_PARAM_KEY, ""))) {
                                has = true;
                            }
                        } catch (Exception e) {
                            has = true;
                        }
                    }

                } catch (Exception e) {
                    has = true;
                }

                if (!has && !TextUtils.isEmpty(item)) {
                    if (TextUtils.isEmpty(newValue)) {
                        newValue = item;
                    } else {
                        newValue += RECHARGE_SEPARATOR + item;
                    }
                }

            }
            SPHelper.getInstance().setString(VIP_RETRY_KEY, newValue);
            errors = SPHelper.getInstance().getString(VIP_RETRY_KEY, null);
            if (null == errors || TextUtils.isEmpty(errors)) {
                return;
            }
            // Each remaining record is posted once through postChargeNotify. Its reply goes to
            // ChargeCallbackListener, which does not retry, so records not confirmed stay stored
            // for the next check.
            errorlist = errors.split(RECHARGE_SEPARATOR);
            for (String retryMap : errorlist) {// 继续调用补偿服务
                try {
                    JSONObject json = new JSONObject(retryMap);
                    String param = json.optString(RECHARGE_PARAM_KEY);
                    String itemType = json.optString(RECHARGE_TYPE_KEY);
                    String purchaseInfo = json.optString(RECHARGE_PURCHASEINFO);
                    String signature = json.optString(RECHARGE_SIGNATURE);
                    postChargeNotify(decodeParams(param), itemType, purchaseInfo, signature);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        } catch (Exception e1) {
            ErrorLogger.logException(e1);
        }
    }

    /**
     * The same decoded map goes to the request and to the listener, which removes type again
     * before matching the stored record.
     */
    private void postChargeNotify(Map<String, String> param, final String itemType,
            final String purchaseInfo, final String signature) {
        param.put("type", "1");
        RequestUtil.onPostData("https://api.bookstore.example/account/charge/notify/android/pinklove",
                param, new ChargeCallbackListener(this, itemType, purchaseInfo, signature, param));
    }
    /********************** pay success request retry **********************/
}
