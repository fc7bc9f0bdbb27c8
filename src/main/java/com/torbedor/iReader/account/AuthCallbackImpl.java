/*
 * Asks the account server which login platforms are bound to a user name and reports them to a
 * callback as LoginPlatform values. loadPlatforms stores the callback, adds a timestamp and a hash
 * signature to the parameters and posts them. PlatformListListener receives the reply and either
 * calls parsePlatformList or reports STATUS_FAILURE through the callback field, so the callback
 * must be set before the request goes out.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.JNI.runtime.Security;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import http.HttpsClient;

/**
 * 第三方帐号扩展协议，实现获取第三方账号列表.
 */
public class AuthCallbackImpl {

    /**
     * A new client is created on each loadPlatforms call and replaces the previous one.
     */
    private HttpsClient httpTask;

    public interface PlatformListCallback {

        static final int STATUS_SUCCESS = 0;
        static final int STATUS_FAILURE = 1;

        /**
         * On failure data is null; the shown calls always pass "" as file.
         */
        void onPlatformsLoaded(String username, int status, LoginPlatform[] data,
                               String file);
    }

    String userName;
    PlatformListCallback callback;

    public AuthCallbackImpl(String userName) {
        this.userName = userName;
    }


    public void loadPlatforms(PlatformListCallback callback) {
        this.callback = callback;

        Map<String, String> params = new HashMap<String, String>();
        params.put(RequestKeys.USER_NAME_KEY, userName);
        httpTask = new HttpsClient(new PlatformListListener(this));
        // Must run after every other parameter is added, because the signature covers the
        // parameters present at that moment.
        signParams(params);
        httpTask.post(URL.appendHttpsURLParam("https://uc.bookservice.example/user/sbind/platformlist"), params);
    }

    class RequestKeys {

        static final String USER_NAME_KEY = "user_name";
        static final String INVITE_CODE_KEY = "invite_code";
        static final String TIMESTAMP_KEY = "timestamp";
        static final String SIGN_KEY = "sign";
    }

    class ResponseKeys {
        static final String CODE_KEY = "code";
        static final String BODY_KEY = "body";
    }

    public enum LoginPlatform {

        PHONE,
        QQ,
        ZONE,
        SINAWEIBO,
        WEINXIN,
        OTHER;
    }

    /**
     * Reads the "body" array of platform names; a missing array yields an empty list that is still
     * reported as success. Matching ignores case and unknown names become OTHER, e.g.
     * ["phone","Weibo","x"] gives PHONE, SINAWEIBO, OTHER; ZONE is never produced here.
     */
    void parsePlatformList(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        JSONArray platforms = object.optJSONArray(ResponseKeys.BODY_KEY);
        final int N = platforms == null ? 0 : platforms.length();
        LoginPlatform[] list = new LoginPlatform[N];
        for (int i = 0; i < N ; i++) {
            String platform = platforms.getString(i);
            if (platform.equalsIgnoreCase("phone")) {
                list[i] = LoginPlatform.PHONE;
            } else if (platform.equalsIgnoreCase("weibo")) {
                list[i] = LoginPlatform.SINAWEIBO;
            } else if (platform.equalsIgnoreCase("qq")) {
                list[i] = LoginPlatform.QQ;
            } else if (platform.equalsIgnoreCase("weixin")) {
                list[i] = LoginPlatform.WEINXIN;
            } else {
                list[i] = LoginPlatform.OTHER;
            }
        }
        if (callback != null) {
            callback.onPlatformsLoaded(userName, PlatformListCallback.STATUS_SUCCESS, list, "");
        }

    }

    private void signParams(Map<String, String> params) {
        // The timestamp is added before hashing so that it is part of the signed string, while the
        // sign entry itself is added afterwards and is not covered.
        params.put(RequestKeys.TIMESTAMP_KEY, String.valueOf(System.currentTimeMillis()));
        params.put(RequestKeys.SIGN_KEY,
                Security.hash(Util.getSortedParamStr(params)));
    }

}
