package com.torbedor.iReader.account;

import android.text.TextUtils;

import com.torbedor.iReader.tools.Util;

import org.json.JSONObject;

import java.util.Map;

import logging.ErrorLogger;

/**
 * Base of the account requests (login, bind, mail, auto login). It keeps what the last reply said
 * and asks the account-change listener before a reply switches the logged-in account. Its static
 * part gives the area values sent with every request and signs request parameters.
 */
public class AccountApiBase {

    /** The reply's code: 0 ok, 7 log in again, 3xxxx a login error (see SnsShare). */
    protected int resultCode;
    /** The account name the last reply logged in. */
    protected String resultText;
    /** The reply's first-login flag. */
    protected boolean resultFlag;
    /** The reply's activated flag. */
    protected boolean resultExtraFlag;
    protected AccountChangeListener accountChangeListener;
    private boolean canceled;

    public void setChangeListener(AccountChangeListener listener) {
        accountChangeListener = listener;
    }

    public void cancel() {
        canceled = true;
    }

    boolean isActive() {
        return !canceled;
    }

    protected void resetState() {
        canceled = false;
        resultCode = 0;
        resultText = null;
        resultFlag = false;
        resultExtraFlag = false;
    }

    /**
     * Reads a login reply {code, msg, body{name, reg_type, nick, token, zyeid, first_login,
     * activated}}. With code 0 the account in the body is logged in, unless the change listener
     * declines the switch from the current account.
     */
    boolean parseResult(String response) {
        try {
            JSONObject json = new JSONObject(response);
            resultCode = json.optInt("code", -1);
            if (resultCode != 0) {
                return false;
            }
            JSONObject body = json.optJSONObject("body");
            if (body == null) {
                return true;
            }
            String userName = body.optString("name", "");
            resultFlag = body.optBoolean("first_login", false);
            resultExtraFlag = body.optBoolean("activated", true);
            if (TextUtils.isEmpty(userName)) {
                return true;
            }
            Account account = Account.getInstance();
            if (accountChangeListener != null
                    && !accountChangeListener.onBeforeAccountChange(account.getUserName(), userName)) {
                return false;
            }
            account.login(userName, body.optString("reg_type", ""), body.optString("nick", ""),
                    body.optString("token", ""));
            account.setZyeid(body.optString("zyeid", ""));
            resultText = userName;
            return true;
        } catch (Exception e) {
            ErrorLogger.log(e);
            resultCode = -1;
            return false;
        }
    }

    /** Adds the timestamp and the signature over the sorted parameters. */
    public static void addSignParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", Account.getInstance().encryptWithKey(Util.getSortedParamStr(params)));
    }

    public static String getLanguage() {
        return AreaHelper.getInstance().getLanguage();
    }

    public static String getCountryCode() {
        String locale = AreaHelper.getInstance().getLocale();
        return TextUtils.isEmpty(locale) ? AreaHelper.getDefaultLocale() : locale;
    }

    public static String getSchemeId() {
        return AreaHelper.getInstance().getSolutionId();
    }

    /** Loads the area settings that the request parameters read. */
    public static void prepare() {
        AreaHelper.getInstance();
    }

    /** Started with the app: logs the device's account in again, or registers one. */
    public static void syncAccount() {
        new AutoLoginTask().autoLogin();
    }
}
