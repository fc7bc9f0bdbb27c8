package com.torbedor.iReader.account.ui;

import android.view.View;

import com.jhq.fenai.R;

import userinfo.UserInfo;

/**
 * Shows the loaded coin and voucher balances, and the number of coupons that expire this week
 * when there are any.
 */
class AccountInfoRunnable implements Runnable {

    final ActivityAccountDetail activity;
    final UserInfo info;

    AccountInfoRunnable(ActivityAccountDetail activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
        activity.iconValueView.setText(String.valueOf(info.getCoinAmount()));
        activity.voucherValueView.setText(String.valueOf(info.getVoucherAmount()));
        if (info.getCouponExpire() > 0) {
            activity.discountExpiredWeekView.setText(activity.getString(R.string.account_detail_expired_week, info.getCouponExpire()));
            activity.discountExpiredWeekView.setVisibility(View.VISIBLE);
        } else {
            activity.discountExpiredWeekView.setVisibility(View.INVISIBLE);
        }
    }
}
