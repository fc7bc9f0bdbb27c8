package com.torbedor.iReader.nativeBookStore.fee.bean;

import com.torbedor.iReader.nativeBookStore.model.CouponBean;

import java.util.List;

/**
 * The reply of a chapter fee request: whether the chapters may be downloaded now (paid or free),
 * their price and the vouchers the user holds, and what to download.
 */
public class FeeResultBean {
    public boolean is_download;
    public FeeInfoBean fee_info;
    public FeeDownloadInfoBean download_info;
    public List<CouponBean> voucher_list;
}
