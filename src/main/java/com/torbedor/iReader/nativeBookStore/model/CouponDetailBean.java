/*
 * Serializable wrapper for a coupon_details list; the fixed serialVersionUID keeps serialized
 * forms compatible as long as the ID is unchanged.
 */
package com.torbedor.iReader.nativeBookStore.model;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class CouponDetailBean implements Serializable {
	private static final long serialVersionUID = -157009430907624330L;
	public List<CouponBean> coupon_details;

}
