/*
 * Click handler on the sign-in page. It opens the book store through the activity and then sends
 * two analytics events: one keyed by operation, and one under signpage and flop.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;

class SignLuckyClickListener implements View.OnClickListener {
    final ActivitySign sign;

    SignLuckyClickListener(ActivitySign sign) {
        this.sign = sign;
    }

    @Override
    public void onClick(View v) {
        sign.openBookStore();
        BEvent.umEvent("sign_operation", UmengParams.buildParams("operation", "click_lucky_bookstore"));
        BEvent.gaEvent("signpage", "flop", "gotostore", null);
    }
}
