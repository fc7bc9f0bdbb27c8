package com.torbedor.iReader.account;

/**
 * The screen or action that opened the login page (passed as its "LauncherBy" extra).
 */
public enum LauncherByType {
    Unknow, Person, ExitApp, Cloud, QRCode, JSAuthor, JSSwitchUser, OpenAuthor, AppLock, OnlineShop,
    Welcome, JSChangePwd, JSBindPhone, SEARCH, AUTOBUY
}
