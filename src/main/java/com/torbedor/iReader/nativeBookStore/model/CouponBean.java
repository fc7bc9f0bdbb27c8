/*
 * Coupon record with plain public fields that also holds a load state through LoadStatus.
 */
package com.torbedor.iReader.nativeBookStore.model;

import android.support.annotation.Keep;

@Keep
public class CouponBean implements LoadStatus {
	/** 券的类型，0未用 1已用 2已过期 */
	public static final int TYPE_UNUSED = 0;
	public static final int TYPE_USED = 1;
	public static final int TYPE_EXPIRED = 2;

	/**
	 * 券限制着书或类，1.按书籍限制 2.按类别限制
	 */
	public static final int LIMIT_TYPE_BOOK = 1;
	public static final int LIMIT_TYPE_CATEGORY = 2;

	public float discount;
	public String expireTime;
	public String grantTime;
	public int grantType;
	public String key;
	public String origin;
	public int originId;
	public int status;
	public String useTime;
	public String userName;
	public String voucherDesc;
	public int voucherLimitType;
	public String voucherLimitValue;
	public String voucherName;
	/**
	 * Starts as TYPE_FINISH, so a coupon counts as fully loaded until a caller sets another state.
	 */
	private int mLoadStatus = LoadStatus.TYPE_FINISH;
	@Override
	public int getLoadStatus() {
		return mLoadStatus;
	}

	@Override
	public void setLoadStatus(int status) {
		mLoadStatus = status;
	}
}
