package com.torbedor.iReader.account;

import org.json.JSONObject;

import logging.ErrorLogger;

/**
 * Answers a trusted partner's charge request: the request data with the logged-in user and the
 * account's signature over the data, as JSON.
 */
class ChargeInfoCallback {

    String process(String data, String packageName, String packageSign) {
        try {
            JSONObject json = new JSONObject();
            json.put("user_name", Account.getInstance().getUserName());
            json.put("package_name", packageName);
            json.put("data", data);
            json.put("sign", Account.getInstance().computeSignature(data));
            return json.toString();
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }
}
