/*
 * On click, hides the change-password view's error message and passes the oldPassword field's text
 * to its listener.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

class PhoneHintClickListener implements View.OnClickListener {

  final LoginViewChangePWDByPhone view;

  PhoneHintClickListener(LoginViewChangePWDByPhone view) {
    this.view = view;
  }

  @Override public void onClick(View v) {
    // The error message is hidden even when no listener is set.
    view.errorMsgView.setVisibility(View.GONE);
    if (view.listener != null) {
      view.listener.onTextResult(view.oldPassword.getText().toString());
    }
  }
}
