/*
 * Callback with three actions for an SMS code step: send, resend and cancel.
 */
package com.torbedor.iReader.account.Login.ui;

public interface SmsActionListener {

  void onSend();

  void onResend();

  void onCancel();
}
