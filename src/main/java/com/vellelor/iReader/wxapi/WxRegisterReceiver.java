/*
 * When the WeChat app broadcasts its refresh action, creates a registered WeChat API from the
 * receiving context without keeping the returned object. Empty or null actions are skipped before
 * the string comparison.
 */
package com.vellelor.iReader.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.share.WeixinApi;

import app.image.StringUtils;

public class WxRegisterReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!StringUtils.isEmpty(action)
                && action
                .equals("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")) {
            WeixinApi.createRegisteredWeixinApi(context);
        }
    }

}
