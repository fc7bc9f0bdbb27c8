package com.torbedor.iReader.account;

/**
 * Told when the account's avatar changes, with the account's packed user info and the new avatar
 * URL.
 */
public interface NickChangeListener {
    void onAvatarChanged(String packed, String avatarUrl);
}
