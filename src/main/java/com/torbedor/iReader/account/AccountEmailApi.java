/*
 * Sends the email-account requests as HTTPS POSTs: login or bind with a pcode, activate, verify,
 * and forgotten password. Each request goes to its own endpoint, with user and locale parameters
 * appended by URL.appendUserAndLocaleParams. Every public method follows the same order: it tells
 * the callback the request has started, builds a form map that ends with addSignParams, and then
 * posts through an HttpsClient. That client's listener holds both this object and the callback and
 * reports the outcome later, and VerifyEmailListener calls back into parseSigned to read the
 * reply.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;

import http.HttpsClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import logging.ErrorLogger;

public class AccountEmailApi extends AccountApiBase {
    /**
     * A null callback is allowed, since every callback call here and in the listeners is guarded.
     * The start hook runs before the request is sent, so it fires even when the post later fails.
     */
    public void loginWithPcode(String email, String pcode, AccountLoginCallback cb) {
        if (cb != null) {
            cb.onLoginStart();
        }
        HttpsClient client = new HttpsClient(new SendCodeListener(this, cb));
        Map<String, String> params = buildPcodeParams(email, pcode);
        client.post(URL.appendUserAndLocaleParams("https://uc.app.example/user/smail/login/pcode"), params);
    }


    private Map<String, String> buildPcodeParams(String email, String pcode) {
        Map<String, String> para = new HashMap<String, String>();
        para.put("email", email);
        para.put("pcode", pcode);
        // Signing parameters are added after every other field is put, so the map passed to
        // addSignParams is already complete.
        addSignParams(para);
        return para;
    }


    public void bindEmailWithPcode(String email, String pcode, AccountLoginCallback cb) {
        if (cb != null) {
            cb.onLoginStart();
        }
        HttpsClient client = new HttpsClient(new BindEmailListener(this, cb));
        Map<String, String> params = buildBindParams(email, pcode);
        client.post(URL.appendUserAndLocaleParams("https://uc.app.example/user/smail/bind/pcode"), params);
    }


    private Map<String, String> buildBindParams(String email, String pcode) {
        Map<String, String> para = new HashMap<String, String>();
        para.put("email", email);
        para.put("pcode", pcode);
        addSignParams(para);
        return para;
    }


    public void activateEmail(String email, String password, String type, AccountCallback cb) {
        if (cb != null) {
            cb.onStart();
        }
        HttpsClient client = new HttpsClient(new ActivateEmailListener(this, cb));
        Map<String, String> params = buildActivateParams(email, password, type);
        client.post(URL.appendUserAndLocaleParams("https://uc.app.example/user/smail/activate"), params);
    }


    private Map<String, String> buildActivateParams(String email, String password, String type) {
        Map<String, String> para = new HashMap<String, String>();
        para.put("email", email);
        para.put("password", password);
        para.put("imei", DeviceInfor.getEncodedAndroidId());
        para.put("device", DeviceInfor.model);
        para.put("channel_id", Device.CUSTOMER_ID);
        // The version and token-refresh values are fixed strings. The device fields above them are
        // read at call time.
        para.put("version_id", "340044");
        para.put("refresh_mytoken", "0");
        para.put("type", type);
        // The user name is read from the Account singleton when the call is made, so it reflects
        // whoever is signed in when activation is sent.
        para.put("user_name", Account.getInstance().getUserName());
        addSignParams(para);
        return para;
    }


    public void verifyEmail(String email, AccountCallback2 cb) {
        if (cb != null) {
            cb.onStart();
        }
        HttpsClient client = new HttpsClient(new VerifyEmailListener(this, cb));
        Map<String, String> params = buildEmailParams(email);
        client.post(URL.appendUserAndLocaleParams("https://uc.app.example/user/smail/verify"), params);
    }


    public void forgetPassword(String email, AccountCallback2 cb) {
        if (cb != null) {
            cb.onStart();
        }
        HttpsClient client = new HttpsClient(new ForgetPasswordListener(this, cb));
        Map<String, String> params = buildEmailParams(email);
        client.post(URL.appendUserAndLocaleParams("https://uc.app.example/user/smail/password/forget"), params);
    }


    /**
     * Shared by verifyEmail and forgetPassword, which send only the address plus the signing
     * fields.
     */
    private Map<String, String> buildEmailParams(String email) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("email", email);
        addSignParams(map);
        return map;
    }


    /**
     * Returns body.signed from a JSON reply. A missing body or a missing signed key gives false,
     * and a reply that fails to parse is logged and also gives false. For example,
     * {"body":{"signed":true}} yields true and {"code":0} yields false.
     */
    final boolean parseSigned(String response) {
        boolean signed = false;
        try {
            JSONObject rs = new JSONObject(response);
            JSONObject body = rs.optJSONObject("body");
            if (body != null) {
                signed = body.optBoolean("signed", false);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return signed;
    }

}
