package listener;

import userinfo.UserInfo;

/**
 * Told how loading the user's profile ended: loaded, the session must log in again (code 7), or
 * the request failed.
 */
public interface LoadCallback {
    void onLoaded(UserInfo userInfo);

    void onUnauthorized();

    void onLoadFailed();
}
