package com.torbedor.iReader.account;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.tools.RequestUtil;

import org.json.JSONObject;

import logging.ErrorLogger;

/**
 * Reloads the user's profile after it changed (a new avatar was uploaded) and gives the account
 * the avatar the reply names.
 */
public class ShelfItemList implements OnHttpsEventCacheListener {

    public void refresh() {
        RequestUtil.onGetData(true, false, "https://api.bookservice.example/user/profile/get", this);
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object data) {
        if (event != 5 || data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject((String) data);
            JSONObject body = json.optJSONObject("body");
            if (json.optInt("code", -1) == 0 && body != null) {
                Account.getInstance().setUserAvatar(body.optString("avatar"));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
