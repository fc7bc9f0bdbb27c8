/*
 * Sends the same encrypted bind payload as its parent to a different endpoint, without the
 * signature headers and without the progress dialog. ThirdPartyBindListener reads the result
 * through parseBindResult.
 */
package com.torbedor.iReader.account;

import android.text.TextUtils;

import com.torbedor.iReader.app.URL;
import com.torbedor.net.OnHttpsEventListener;

import java.util.Map;

import org.json.JSONObject;

import http.HttpsClient;
import logging.ErrorLogger;

/**
 * 网络绑定实现独立封装，可独立组装(独立绑定请调用{@link #bindAccount})
 */
public class ThirdPartyBinder extends SubmitClickListener {

    private static final int DEFAULT_CODE = 0;

    /**
     * Its own listener, separate from the parent's AuthorHeaderListener, so replies go through
     * parseBindResult.
     */
    private OnHttpsEventListener httpListener = new ThirdPartyBindListener(this);


    @Override
    public void bindAccount(String platform, int userType, String openId,
                            String accessToken, String expiresIn, String refreshToken,
                            String refreshExpiresIn) {
        if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(openId)
                || TextUtils.isEmpty(accessToken)) {
            if (listener != null) {
                listener.onBundCancel();
            }
            return;
        }

        if (listener != null) {
            listener.onBundStart();
        }

        resetState();

        try {
            Map<String, String> params = buildBindParams(platform, userType, openId,
                    accessToken, expiresIn, refreshToken, refreshExpiresIn);
            // Creates a new client on every call and replaces the inherited field; no timestamp or
            // sign is added here.
            httpTask = new HttpsClient(httpListener);
            httpTask.post(URL.appendHttpsURLParam("https://uc.bookservice.example/user/sbind/third"), params);
        } catch (Exception e) {
            if (listener != null) {
                listener.onBundComplete(false, -1);
            }
            ErrorLogger.log(e);
        }
    }

    /**
     * 解析绑定结果，code 为 0 时返回 true
     */
    final boolean parseBindResult(String response) {
        boolean success = false;
        try {
            JSONObject json = new JSONObject(response);
            // A missing "code" reads as 0 and counts as success. Example: {"code":0} gives true,
            // and {"code":5} gives false with resultCode 5. Unparsable text gives false and leaves
            // resultCode as it was.
            resultCode = json.optInt("code");
            if (resultCode == 0) {
                success = true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return success;
    }


}
