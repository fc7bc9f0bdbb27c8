package com.torbedor.iReader.account.Login.ui;

public interface ResendTypeListener {

  /**
   * ResendTypeClickListener picks phone for phoneView and sms for any other view.
   */
  enum ResendType {
    phone, sms
  }

  void onResendTypeSelected(ResendType type);
}
