/*
 * When the sign-in gift dialog is dismissed, hides the app-wide progress dialog through APP so it
 * does not stay on screen.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.content.DialogInterface;

import com.torbedor.iReader.app.APP;

class SignDismissListener implements DialogInterface.OnDismissListener {
    final ActivitySign sign;

    SignDismissListener(ActivitySign sign) {
        this.sign = sign;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        APP.hideProgressDialog();
    }
}
