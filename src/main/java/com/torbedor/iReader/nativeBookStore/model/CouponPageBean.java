/*
 * One serializable page of coupons: paging info with that page's coupon list, under a fixed
 * serialVersionUID.
 */
package com.torbedor.iReader.nativeBookStore.model;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class CouponPageBean implements Serializable {
	private static final long serialVersionUID = -2010840777493372912L;
	public PageInfoBean page;
	public List<CouponBean> data;
}
