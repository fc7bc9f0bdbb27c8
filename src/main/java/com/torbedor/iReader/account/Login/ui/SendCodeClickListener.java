package com.torbedor.iReader.account.Login.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import resources.ResourceIds;

class SendCodeClickListener implements View.OnClickListener {

  final LoginViewPhone view;

  SendCodeClickListener(LoginViewPhone view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    // The button is disabled and shows the sending text before the number is passed on, which
    // blocks repeat taps.
    if (view.sendCodeListener != null) {
      view.sendAvailable = false;
      view.sendCodeView.setText(
              ResourceIds.strings.login_tip_sending);
      view.sendCodeView.setEnabled(false);
      String s = view.phoneEdit.getText().toString();
      view.sendCodeListener.onText(s);
    }
    // These steps run even when no sendCodeListener is set.
    view.codeRequested = true;
    view.codeEdit.requestFocus();
    view.updateState();
    BEvent.event("FeatureCode.Unreach");
  }
}
