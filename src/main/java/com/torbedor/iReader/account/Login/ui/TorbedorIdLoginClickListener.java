/*
 * Login click handler for LoginViewTorbedorId that sends AccountType.TorbedorId with the name and
 * password field texts to loginListener.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

import com.torbedor.iReader.account.AccountType;

class TorbedorIdLoginClickListener implements View.OnClickListener {

  final LoginViewTorbedorId view;

  TorbedorIdLoginClickListener(LoginViewTorbedorId view) {
    this.view = view;
  }

  @Override public void onClick(View v) {
    // Without a loginListener, the click does nothing.
    if (view.loginListener != null) {
      // Both texts are passed exactly as typed, with no trimming or checks here.
      view.loginListener.onLogin(AccountType.TorbedorId, view.nameInput.getText().toString(),
          view.passwordInput.getText().toString());
    }
  }
}
