package com.torbedor.iReader.account;

/**
 * How an account logs in: phone number and code, binding a phone to the current account, account
 * id and password, or mail address and password.
 */
public enum AccountType {
    Phone, PhoneBind, TorbedorId, Email
}
