/*
 * Handles one voucher page request for ActivityVoucherRecoder. Each listener keeps the page it
 * loaded and whether that load was a refresh, so replies for different pages stay apart. On
 * success, every coupon_details entry of every data item is flattened into one GiftCoupon list for
 * showVoucherList. Every failure path calls refreshTab with the same page and refresh flag.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.nativeBookStore.model.GiftCoupon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VoucherPageHttpListener implements OnHttpsEventCacheListener {
    final ActivityVoucherRecoder recoder;
    final int page;
    final boolean refresh;

    VoucherPageHttpListener(ActivityVoucherRecoder recoder, int page, boolean refresh) {
        this.recoder = recoder;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onHttpEvent(boolean result, int eventId, Object eventData) {
        switch (eventId) {
            case 5:
                if (eventData != null) {
                    try {
                        JSONObject root = new JSONObject((String) eventData);
                        if (root.getInt("code") == 0) {
                            List<GiftCoupon> list = new ArrayList<>();
                            JSONArray array = root.getJSONObject("body").getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                // optJSONArray returns null for an entry without coupon_details,
                                // and the loop condition then skips that entry. For example,
                                // entries with 2, none and 3 details yield a list of 5.
                                JSONArray detail = array.getJSONObject(i).optJSONArray("coupon_details");
                                for (int j = 0; detail != null && j < detail.length(); j++) {
                                    GiftCoupon coupon = GiftCoupon.fromJson(detail.getJSONObject(j));
                                    list.add(coupon);
                                }
                            }
                            // A successful reply with no coupons still goes to showVoucherList,
                            // with an empty list.
                            recoder.showVoucherList(list, page);
                        } else {
                            recoder.refreshTab(page, refresh);
                        }
                    } catch (JSONException e) {
                        recoder.refreshTab(page, refresh);
                    }
                } else {
                    recoder.refreshTab(page, refresh);
                }
                break;
            case 0:
                recoder.refreshTab(page, refresh);
                break;

        }
    }
}
