package com.torbedor.iReader.account.Login.ui;

import android.view.View;

class SmsCancelClickListener implements View.OnClickListener {

  final LoginViewSMS view;

  SmsCancelClickListener(LoginViewSMS view) {
    this.view = view;
  }

  /**
   * Does nothing when no smsListener is set.
   */
  @Override public void onClick(View v) {
    if (view.smsListener != null) {
      view.smsListener.onCancel();
    }
  }
}
