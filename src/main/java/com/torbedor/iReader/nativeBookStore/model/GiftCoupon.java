/*
 * Holds a gift coupon's gift date, expiry time, gift type, use status and value, which fromJson
 * fills from JSON, plus a separate int state. The dates stay as raw strings, and nothing here
 * parses or compares them.
 */
package com.torbedor.iReader.nativeBookStore.model;

import org.json.JSONObject;

public class GiftCoupon {

    public static final int STATUS_UNUSED = 0;
    public static final int STATUS_USED = 1;
    /**
     * 赠送时间
     */
    private String giftDate;
    /**
     * 过期时间
     */
    private String expirationTime;
    /**
     * 赠送类型
     */
    private int giftType;
    /**
     * 使用状态
     */
    private int useStatus;
    /**
     * 抵用券金额
     */
    private long couponValue;

    /**
     * fromJson does not touch this field, so it stays 0 unless a caller sets it. It is separate
     * from useStatus.
     */
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getGiftDate() {
        return giftDate;
    }
    public void setGiftDate(String giftDate) {
        this.giftDate = giftDate;
    }
    public String getExpirationTime() {
        return expirationTime;
    }
    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }
    public int getGiftType() {
        return giftType;
    }
    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }
    public int getUseStatus() {
        return useStatus;
    }
    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }
    public long getCouponValue() {
        return couponValue;
    }
    public void setCouponValue(long couponValue) {
        this.couponValue = couponValue;
    }

    /**
     * The coupon amount is read with optInt and widened to long, so it holds only int-range
     * values. Missing keys give 0 or an empty string.
     */
    public static GiftCoupon fromJson(JSONObject json) {
        GiftCoupon gift = new GiftCoupon();
        gift.setGiftDate(json.optString("gift_date"));
        gift.setExpirationTime(json.optString("expiration_time"));
        gift.setUseStatus(json.optInt("use_status"));
        gift.setGiftType(json.optInt("gift_type"));
        gift.setCouponValue(json.optInt("coupon"));
        return gift;
    }
}
