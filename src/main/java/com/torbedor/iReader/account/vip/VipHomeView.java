/*
 * Callbacks from the presenter to the VIP home screen. STATUS_SUCCESS is the 0 that
 * PurchaseCallback passes to onPurchaseResult.
 */
package com.torbedor.iReader.account.vip;

import org.json.JSONObject;

public interface VipHomeView
{
    int STATUS_SUCCESS = 0;
    int STATUS_FAILED = -1;
    int STATUS_CANCELLED = -2;

    void showVipData(VipPageData data);

    void onOrderChecked(boolean isSubscription, JSONObject orderObj);

    void onPurchaseResult(int status);

    void onAccountChanged();

    void onUserInfoRefresh(boolean completed);

    void onVipInfoRefresh(boolean completed);

    void onOrderFailed();

    void showProgress();

    void showQueryProgress();

    void hideProgress();
}
