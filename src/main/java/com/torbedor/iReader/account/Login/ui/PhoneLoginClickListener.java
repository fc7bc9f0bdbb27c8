/*
 * Login click handler for the phone view that sends AccountType.Phone with the phone and password
 * field texts to loginListener.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

import com.torbedor.iReader.account.AccountType;

class PhoneLoginClickListener implements View.OnClickListener {

  final LoginViewPhone view;

  PhoneLoginClickListener(LoginViewPhone view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    // Without a loginListener, the click does nothing.
    if (view.loginListener != null) {
      // Both texts are passed exactly as typed, with no trimming or checks here.
      view.loginListener.onLogin(AccountType.Phone, view.phoneInput.getText().toString(), view.passwordInput.getText().toString());
    }
  }
}
