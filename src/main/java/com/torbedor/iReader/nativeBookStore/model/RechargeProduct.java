/*
 * Maps one recharge product JSON object onto public fields and copies its "gifts" array into
 * GiftInfo entries in array order. fromJson has no catch, so any exception raised while parsing
 * reaches the caller.
 */
package com.torbedor.iReader.nativeBookStore.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeProduct {
    public String currency;
    public String feeId;
    public double amount;
    public String id;
    public double dollarAmount;
    public int coin;
    public String amountShow;
    public int voucher;
    public int recommended;
    public List<GiftInfo> gifts;
    public String corner;

    /**
     * One gift entry, filled from base_gift, voucher and name; missing keys give 0 or "".
     */
    public static class GiftInfo {
        public int baseGift;
        public int voucher;
        public String name;
    }

    public static RechargeProduct fromJson(JSONObject json) throws Exception {
        RechargeProduct info = new RechargeProduct();

        info.currency = json.optString("currency");
        info.feeId = json.optString("fee_id");
        // optDouble yields NaN, not 0, when the key is missing or not numeric; the same holds for
        // dollarAmount, which is read from "dolar".
        info.amount = json.optDouble("amount");
        info.id = json.optString("id");
        info.dollarAmount = json.optDouble("dolar");
        info.coin = json.optInt("coin");
        info.corner = json.optString("corner");
        info.amountShow = json.optString("amount_show");
        info.recommended = json.optInt("is_recommend");
        info.gifts = new ArrayList<>();
        JSONArray giftArray = json.optJSONArray("gifts");
        for (int i = 0; i < giftArray.length(); ++i) {
            GiftInfo gift = new GiftInfo();
            // A non-object element makes getJSONObject throw a JSONException out of fromJson.
            JSONObject object = giftArray.getJSONObject(i);
            gift.baseGift = object.optInt("base_gift");
            gift.voucher = object.optInt("voucher");
            gift.name = object.optString("name");
            info.gifts.add(gift);
        }
        info.voucher = json.optInt("voucher");
        return info;
    }
}
