/*
 * On any result it ignores the status and starts the Google sign-in screen built from the
 * activity's googleApiClient, with request code 1002 for the activity's result handling.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.Intent;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import signin.LoginIntentBuilder;

/**
 * Google+登录结果回调
 *
 */
class GoogleResolutionCallback implements ResultCallback {

    final LoginBaseActivity activity;

    /**
     * @param activity 宿主Activity
     */
    GoogleResolutionCallback(LoginBaseActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see com.google.android.gms.common.api.ResultCallback#onResult(com.google.android.gms.common.api.Result)
     */
    @Override
    public void onResult(final Result r) {
        // The result is cast to Status, so a Result of any other type throws ClassCastException
        // here.
        startResolution((Status)r);
    }

    /**
     * 处理Google+登录结果
     */
    public void startResolution(Status status) {
        // status is never inspected; the sign-in intent is started whatever the outcome.
        Intent intent = LoginIntentBuilder.googleSignInApi.getSignInIntent(activity.googleApiClient);
        activity.startActivityForResult(intent,
                1002);
    }

}
