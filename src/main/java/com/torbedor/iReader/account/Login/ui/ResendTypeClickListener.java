package com.torbedor.iReader.account.Login.ui;

import android.view.View;

class ResendTypeClickListener implements View.OnClickListener {

  final LoginViewResend view;

  ResendTypeClickListener(LoginViewResend view) {
    this.view = view;
  }

  /**
   * Any view other than phoneView maps to sms. listener must be set.
   */
  @Override public void onClick(View v) {
    view.listener.onResendTypeSelected(v == view.phoneView
        ? ResendTypeListener.ResendType.phone
        : ResendTypeListener.ResendType.sms);
  }
}
