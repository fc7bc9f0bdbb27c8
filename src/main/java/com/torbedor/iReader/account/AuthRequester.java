package com.torbedor.iReader.account;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

import http.HttpsClient;
import logging.ErrorLogger;

/**
 * Asks the user centre for an access token that lets a partner app act for the logged-in user.
 * The request names the app and the caller's package and signature and is signed with the
 * session key; the reply {code, msg, body{uid, token, expires}} goes to the callback.
 */
public class AuthRequester {

    private AuthCallback callback;

    public void requestAuth(String appId, String packageName, String packageSign, AuthCallback callback) {
        this.callback = callback;
        Account account = Account.getInstance();
        Map<String, String> params = new TreeMap<String, String>();
        params.put("app_id", appId);
        params.put("package_name", packageName);
        params.put("package_hash", packageSign);
        params.put("user_name", account.getUserName());
        params.put("session_id", account.getSessionId());
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", account.encryptWithKey(Util.getSortedParamStr(params)));
        if (callback != null) {
            callback.onAuthStart();
        }
        new HttpsClient(new TokenListener(this)).post(URL.appendUserAndLocaleParams(URL.UC_TOKEN_CLIENT_CRED), params);
    }

    final void onReply(String data) {
        AuthToken token = new AuthToken();
        int code = -1;
        String msg = "";
        if (data != null) {
            try {
                JSONObject json = new JSONObject(data);
                code = json.optInt("code", -1);
                msg = json.optString("msg", "");
                JSONObject body = json.optJSONObject("body");
                if (code == 0 && body != null) {
                    token.setUid(body.optString("uid"));
                    token.setToken(body.optString("token"));
                    token.setExpires(body.optLong("expires"));
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        token.setErrorCode(code);
        if (callback != null) {
            callback.onAuthResult(code == 0 && token.isValid(), code, token, msg);
        }
    }

    private static class TokenListener implements OnHttpsEventListener {
        private final AuthRequester owner;

        TokenListener(AuthRequester owner) {
            this.owner = owner;
        }

        @Override
        public void onHttpEvent(int event, Object data) {
            if (event == 5) {
                owner.onReply((String) data);
            } else if (event == 0) {
                owner.onReply(null);
            }
        }
    }
}
