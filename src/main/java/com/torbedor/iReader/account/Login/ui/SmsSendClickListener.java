/*
 * Forwards a click on the SMS view's send control to its loginListener as onSend.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

class SmsSendClickListener implements View.OnClickListener {

  final LoginViewSMS view;

  SmsSendClickListener(LoginViewSMS view) {
    this.view = view;
  }

  /**
   * Does nothing when no loginListener is set.
   */
  @Override public void onClick(View v) {
    if (view.loginListener != null) {
      view.loginListener.onSend();
    }
  }
}
