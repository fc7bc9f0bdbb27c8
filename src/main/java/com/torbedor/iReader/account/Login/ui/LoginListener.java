/*
 * Callback receiving the account type, account text and password of a login attempt.
 */
package com.torbedor.iReader.account.Login.ui;

import com.torbedor.iReader.account.AccountType;

public interface LoginListener {

  void onLogin(AccountType accountType, String account, String password);
}
