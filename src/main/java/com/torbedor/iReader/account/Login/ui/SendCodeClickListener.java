/*
 * Handles the send-code tap on LoginViewPhone. With a pcodeListener set, it locks the send button
 * and passes it the phone number. It then switches the view into SMS mode, moves focus to the
 * password field, refreshes the buttons and records an event.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import com.jhq.fenai.R;

class SendCodeClickListener implements View.OnClickListener {

  final LoginViewPhone view;

  SendCodeClickListener(LoginViewPhone view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    if (view.pcodeListener != null) {
      // The button is disabled and relabelled before the listener runs, so further taps are
      // blocked while the code is being sent.
      view.getPasswordEnabled = false;
      view.getPasswordButton.setText(
              R.string.login_tip_sending);
      view.getPasswordButton.setEnabled(false);
      String s = view.phoneInput.getText().toString();
      view.pcodeListener.onText(s);
    }
    // These steps run even when no pcodeListener is set.
    view.smsMode = true;
    view.passwordInput.requestFocus();
    view.refreshButtons();
    BEvent.event("FeatureCode.Unreach");
  }
}
