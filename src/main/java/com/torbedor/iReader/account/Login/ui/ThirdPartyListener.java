/*
 * Callback naming which sign-in platform was chosen, one of four enum values.
 */
package com.torbedor.iReader.account.Login.ui;

public interface ThirdPartyListener {

  enum PlatformType {
    qq, sina, torbedor, weixin
  }

  void onPlatformSelected(PlatformType type);
}
