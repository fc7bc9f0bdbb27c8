package com.torbedor.iReader.account;

import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.net.OnHttpsEventListener;

import java.util.HashMap;
import java.util.Map;

import http.HttpsClient;

/**
 * Logs an account in by phone number and code, account id or mail address and password, or binds
 * a phone to the logged-in account, and reports the reply to the login callback.
 */
public class AccountManager extends AccountApiBase {

    private static AccountManager instance;
    private AccountLoginCallback loginCallback;
    private Map<String, String> extraParams;
    private long autoExpTime;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /** The server's interval for the automatic login. */
    public void setAutoExpTime(long autoExpTime) {
        this.autoExpTime = autoExpTime;
    }

    public void setLoginCallback(AccountLoginCallback callback) {
        loginCallback = callback;
    }

    /** Parameters sent with the login, such as the phone's country_code. */
    public void setExtraParams(Map<String, String> params) {
        extraParams = params;
    }

    public void login(AccountType type, String account, String password) {
        resetState();
        Map<String, String> params = new HashMap<String, String>();
        String url;
        if (type == AccountType.Email) {
            url = URL.LOGIN_EMAIL;
            params.put("email", account);
            params.put("password", password);
        } else if (type == AccountType.TorbedorId) {
            url = URL.LOGIN;
            params.put("zyeid", account);
            params.put("password", password);
        } else {
            url = type == AccountType.PhoneBind ? URL.BIND_PHONE : URL.LOGIN_PHONE;
            params.put("phone", account);
            params.put("pcode", password);
        }
        params.put("user_name", Account.getInstance().getUserName());
        params.put("imei", DeviceInfor.getEncodedAndroidId());
        params.put("device", DeviceInfor.model);
        params.put("channel_id", Device.CUSTOMER_ID);
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        addSignParams(params);
        if (loginCallback != null) {
            loginCallback.onLoginStart();
        }
        new HttpsClient(new LoginListener(this)).post(URL.appendUserAndLocaleParams(url), params);
    }

    /** Whether the reply is a success; a login reply also logs its account in. */
    protected boolean checkResult(String data) {
        return parseResult(data);
    }

    final void onReply(boolean received, String data) {
        boolean success = received && checkResult(data);
        AccountLoginCallback callback = loginCallback;
        if (callback != null) {
            callback.onLoginResult(success, received ? resultCode : -1, resultText, resultFlag, resultExtraFlag);
        }
    }

    private static class LoginListener implements OnHttpsEventListener {
        private final AccountManager owner;

        LoginListener(AccountManager owner) {
            this.owner = owner;
        }

        @Override
        public void onHttpEvent(int event, Object data) {
            if (event == 5) {
                owner.onReply(true, (String) data);
            } else if (event == 0) {
                owner.onReply(false, null);
            }
        }
    }
}
