/*
 * Fetches an authorization code over HTTPS and hands it back to a caller that blocks until the
 * reply is handled. requestAuthCode builds a signed parameter map, sends a GET whose handler holds
 * this object, then waits on lock until notifyDone sets done. parseResponse fills code and
 * authCode from the JSON reply, and requestAuthCode returns whatever authCode holds when the wait
 * ends. The done flag is read and written only under lock, so a reply that completes before the
 * wait starts still releases the caller.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.Util;

import java.util.Map;
import java.util.TreeMap;

import com.torbedor.iReader.tools.LOG;
import http.HttpsClient;

import org.json.JSONObject;

public class AuthCodeRequest {
    /**
     * Monitor shared by requestAuthCode and notifyDone; done is guarded by it.
     */
    Object lock = new Object();
    String authCode;
    boolean done;
    int code;

    AuthCallback listener;
    HttpsClient httpClient;

    /**
     * Blocks the calling thread until notifyDone runs. If the wait is interrupted, the exception
     * is logged and the current authCode, possibly null, is returned.
     */
    public String requestAuthCode(String appId, String appName, String pkgHash) {

        Map<String, String> params = buildParams(appId);

        new HttpsClient(new AuthorHandler(this)).sendGet(
                URL.appendUserAndLocaleParams("https://account.books.example/user/slogin/genauthcode"), params);

        // Checking done under the lock means a reply that finished before this point skips the
        // wait instead of missing its notify.
        synchronized (lock) {
            if (!done) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    LOG.E(e);
                }
            }
        }
        return authCode;
    }

    /**
     * TreeMap keeps the keys sorted. The signature covers user name, session id, millisecond
     * timestamp and app id, and it is computed before the sign entry is added, so sign never
     * covers itself.
     */
    protected Map<String, String> buildParams(String appId) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put(ParamKeys.KEY_USER_NAME, Account.getInstance().getUserName());
        params.put(ParamKeys.KEY_SESSION_ID, Account.getInstance().getSessionId());
        long timestamp = System.currentTimeMillis();
        params.put(ParamKeys.KEY_TIMESTAMP, String.valueOf(timestamp));
        params.put(ParamKeys.KEY_APP_ID, appId);
        String strToSign = Util.getSortedParamStr(params);
        String sign = Account.getInstance().encryptWithKey(strToSign);
        params.put(ParamKeys.KEY_SIGN, sign);
        return params;
    }

    /**
     * Returns true only when code is 0 and body.auth_code can be read. Any parse failure is logged
     * and gives false; authCode then keeps its earlier value, and code is updated only if it could
     * be read.
     */
    protected boolean parseResponse(String data) {
        boolean ret = false;
        try {
            JSONObject json = new JSONObject(data);
            code = json.getInt(ResponseKeys.KEY_CODE);
            if (code == 0) {
                JSONObject bodyJson = json.getJSONObject(ResponseKeys.KEY_BODY);
                authCode = bodyJson.getString(ResponseKeys.KEY_AUTH_CODE);
                ret = true;
            }
        } catch (Exception e) {
            LOG.E(e);
        }
        return ret;
    }

    /**
     * Sets done and calls notifyAll under the same lock, so a caller that has not started waiting
     * yet sees done and returns at once.
     */
    final void notifyDone() {
        synchronized (lock) {
            done = true;
            lock.notifyAll();
        }
    }

    class ResponseKeys {
        static final String KEY_CODE = "code";
        static final String KEY_MSG = "msg";
        static final String KEY_BODY = "body";
        static final String KEY_AUTH_CODE = "auth_code";
    }

    class ParamKeys {
        static final String KEY_APP_ID = "app_id";
        static final String KEY_USER_NAME = "user_name";
        static final String KEY_SESSION_ID = "session_id";
        static final String KEY_TIMESTAMP = "timestamp";
        static final String KEY_PACKAGE_NAME = "package_name";
        static final String KEY_PACKAGE_HASH = "package_hash";
        static final String KEY_SIGN = "sign";
    }
}
