/*
 * When the Google API result arrives, builds a sign-in intent from the activity's API client and
 * starts it for result under request code 1002. The Status is accepted but not examined, so every
 * delivered result launches sign-in.
 */
package com.torbedor.iReader.setting.ui;

import android.content.Intent;

import com.google.android.gms.common.api.Status;
import signin.LoginIntentBuilder;

class GoogleResolutionCallback implements com.google.android.gms.common.api.ResultCallback {
    final ActivityAccountSetting activity;

    GoogleResolutionCallback(ActivityAccountSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(com.google.android.gms.common.api.Result result) {
        launchResolution((Status) result);
    }

    public void launchResolution(Status status) {
        Intent intent = LoginIntentBuilder.googleSignInApi.getSignInIntent(this.activity.googleApiClient);
        this.activity.startActivityForResult(intent, 1002);
    }
}
