/*
 * Forwards a click on the SMS view's resend control to its loginListener as onResend.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

class SmsResendClickListener implements View.OnClickListener {

  final LoginViewSMS view;

  SmsResendClickListener(LoginViewSMS view) {
    this.view = view;
  }

  /**
   * Does nothing when no loginListener is set.
   */
  @Override public void onClick(View v) {
    if (view.loginListener != null) {
      view.loginListener.onResend();
    }
  }
}
