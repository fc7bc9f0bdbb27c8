package com.torbedor.iReader.account;

/**
 * The account whose books are being read: the shelf sets it before it opens a book.
 */
public class AccountHelper {

    private static final AccountHelper instance = new AccountHelper();

    private String userName;

    public static AccountHelper getInstance() {
        return instance;
    }

    public synchronized void setUserName(String userName) {
        this.userName = userName;
    }

    public synchronized String getUserName() {
        return userName;
    }
}
