package com.torbedor.iReader.account;

import com.torbedor.iReader.app.URL;
import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import http.HttpsClient;
import logging.ErrorLogger;

/**
 * Asks the user centre to send a verification code to a phone, by SMS (channel 0) or by a voice
 * call (channel 1), and reports the reply {code, body{expire}} to the listener.
 */
public class PhoneLoginHelper {

    private String countryCode;
    private AccountCallback3 listener;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setListener(AccountCallback3 listener) {
        this.listener = listener;
    }

    /** bind is true when the code is for binding the phone to the logged-in account. */
    public void sendPcode(String phone, int channel, boolean bind) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("country_code", countryCode == null ? "" : countryCode);
        params.put("type", String.valueOf(channel));
        params.put("scene", bind ? "bind" : "login");
        AccountApiBase.addSignParams(params);
        if (listener != null) {
            listener.onSendStart(channel);
        }
        new HttpsClient(new SendListener(this, channel)).post(URL.appendUserAndLocaleParams(URL.PCODE_SEND), params);
    }

    final void onReply(String data, int channel) {
        int code = -1;
        int expire = 0;
        if (data != null) {
            try {
                JSONObject json = new JSONObject(data);
                code = json.optInt("code", -1);
                JSONObject body = json.optJSONObject("body");
                if (body != null) {
                    expire = body.optInt("expire", 0);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        if (listener != null) {
            listener.onSendResult(code == 0, code, channel, expire);
        }
    }

    private static class SendListener implements OnHttpsEventListener {
        private final PhoneLoginHelper owner;
        private final int channel;

        SendListener(PhoneLoginHelper owner, int channel) {
            this.owner = owner;
            this.channel = channel;
        }

        @Override
        public void onHttpEvent(int event, Object data) {
            if (event == 5) {
                owner.onReply((String) data, channel);
            } else if (event == 0) {
                owner.onReply(null, channel);
            }
        }
    }
}
