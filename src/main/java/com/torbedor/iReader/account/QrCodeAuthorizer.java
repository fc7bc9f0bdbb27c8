package com.torbedor.iReader.account;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.Util;

import java.util.HashMap;

import com.torbedor.iReader.tools.LOG;
import http.HttpsClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms a QR login by signing the given parameters with the current session and sending them.
 * QRLoginCallback gets status 1 on code 0, 2 on any other code, 3 on unparsable JSON, and 2 via
 * notifyStatus from the event listener when the request fails.
 */
public class QrCodeAuthorizer {
    private HashMap<String, String> params;
    private QRLoginCallback callback;
    private boolean cancelled = false;
    private HttpsClient httpClient;

    /**
     * constructor
     *
     * @param params parameter need to set
     */
    public QrCodeAuthorizer(HashMap<String, String> params) {
        this.params = params;
    }

    /**
     * start authorize
     *
     * @param callback callback
     */
    public void start(QRLoginCallback callback) {
        // The callback is stored even for null or empty params, but then nothing is sent and it is
        // never called.
        this.callback = callback;
        if (params == null || params.isEmpty()) {
            return;
        }
        httpClient = new HttpsClient(new QrCodeEventListener(this));
        // These entries go into the caller's own map, which is changed. The sign covers all
        // entries, including the QR ones, and must be put last.
        params.put(ParamKeys.KEY_USER_NAME, Account.getInstance().getUserName());
        params.put(ParamKeys.KEY_SESSION_ID, Account.getInstance().getSessionId());
        params.put(ParamKeys.KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        String strToSign = Util.getSortedParamStr(params);
        String sign = Account.getInstance().encryptWithKey(strToSign);
        params.put(ParamKeys.KEY_SIGN, sign);
        String url = URL.appendUserParams("https://account.books.example/user/slogin/setqrcode");
        httpClient.sendGet(url, params);
    }

    /**
     * cancel qr login
     */
    public void cancel() {
        // Only suppresses later callbacks; a request already sent still completes.
        cancelled = true;
    }

    /**
     * A reply with a code other than 0 reports status 2.
     */
    void handleResponse(String data) {
        if (cancelled) {
            return;
        }

        try {
            JSONObject json = new JSONObject(data);
            int code = json.getInt("code");
            if (code == 0) {
                APP.showToast(APP.getResources().getString(R.string.authorize_sucess));
                if (callback != null) {
                    callback.onResult(1);
                }
            } else {
                notifyStatus(2);
            }
        } catch (JSONException e) {
            notifyStatus(3);
        }
    }

    /**
     * Reports nothing after cancel() or when no callback is set.
     */
    void notifyStatus(int status) {
        if (!cancelled && callback != null) {
            callback.onResult(status);
        }
    }

    /**
     * parse qr code parameter
     *
     * @param json parameter json
     * @return parse result
     */
    public static final HashMap<String, String> parseParams(JSONObject json) {
        // Pairs each name in "keys" with its string in "values". A missing array or value yields
        // null, never a partial map.
        HashMap<String, String> ret = null;
        try {
            JSONArray keys = json.getJSONArray("keys");
            JSONObject values = json.getJSONObject("values");
            int keyCount = keys == null ? 0 : keys.length();

            ret = new HashMap<String, String>();
            for (int i = 0; i < keyCount; i++) {
                String key = keys.getString(i);
                String value = values.getString(key);
                ret.put(key, value);
            }
        } catch (JSONException e) {
            LOG.E(e);
            ret = null;
        }
        return ret;
    }

    private class ParamKeys {
        static final String KEY_USER_NAME = "user_name";
        static final String KEY_SESSION_ID = "session_id";
        static final String KEY_TIMESTAMP = "timestamp";
        static final String KEY_SIGN = "sign";
    }
}
