/*
 * Callback receiving a phone number string through onText.
 */
package com.torbedor.iReader.account.Login.ui;

public interface PhoneTextListener {

  void onText(String phoneNumber);
}
