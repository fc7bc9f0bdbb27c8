/*
 * Keeps the change-password submit button in step with the form: after every edit it is enabled
 * when isInputValid returns true and disabled otherwise.
 */
package com.torbedor.iReader.account.Login.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PwdChangeWatcher implements TextWatcher {

  final LoginViewChangePWDByPhone view;

  PwdChangeWatcher(LoginViewChangePWDByPhone view) {
    this.view = view;
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void afterTextChanged(Editable s) {
    // The check runs again on each edit, so deleting text can disable a button that an earlier
    // edit enabled.
    if (view.isInputValid()) {
      view.submitButton.setEnabled(true);
    } else {
      view.submitButton.setEnabled(false);
    }
  }
}
