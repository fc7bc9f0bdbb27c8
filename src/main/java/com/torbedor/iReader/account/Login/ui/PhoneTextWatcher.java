/*
 * Text watcher for LoginViewPhone that refreshes the view's buttons after each completed edit.
 */
package com.torbedor.iReader.account.Login.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {

  final LoginViewPhone view;

  PhoneTextWatcher(LoginViewPhone view) {
    this.view = view;
  }

  /**
   * Left empty: the button state is updated only once the edit is finished.
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  /**
   * Each finished edit calls refreshButtons; the other two callbacks do nothing.
   */
  @Override
  public void afterTextChanged(Editable s) {
    // The Editable argument is not used, because refreshButtons reads the current state from the
    // view.
    view.refreshButtons();
  }
}
