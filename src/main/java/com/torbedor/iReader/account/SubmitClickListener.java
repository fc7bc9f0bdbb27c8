/*
 * Binds a third-party account (platform, open id and token) through a signed HTTPS form post.
 * bindAccount checks the required values, tells the listener it started, builds an encrypted bind
 * payload, signs the parameters with a timestamp, sends them with sign, client and timestamp
 * headers, and shows a progress dialog. AuthorHeaderListener handles the reply and calls
 * parseResult and notifyComplete. Nick and avatar must be set before bindAccount, because they are
 * read while the payload is built.
 */
package com.torbedor.iReader.account;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.runtime.Security;
import com.torbedor.iReader.account.Login.ui.LoginRecordHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.AesCrypto;
import com.torbedor.iReader.tools.Base64Util;
import com.torbedor.iReader.tools.RsaStringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.OnHttpsEventListener;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import http.HttpsClient;
import logging.ErrorLogger;

public class SubmitClickListener extends AccountApiBase {

    /**
     * Created on the first bind and reused by later binds of this object.
     */
    protected HttpsClient httpTask;

    protected AccountBindListener listener;

    protected boolean autoBind;
    /**
     * Nick and avatar join the payload only when they are non-empty.
     */
    protected String nick;
    protected String avatar;

    private OnHttpsEventListener httpEventListener = new AuthorHeaderListener(this);

    public void bindAccount(String platform, int authMode, String openId,
                            String authToken, String expiresIn) {
        // Passes null refresh fields, which buildBindParams leaves out.
        bindAccount(platform, authMode, openId, authToken, expiresIn, null, null);
    }

    public void bindAccount(String platform, int authMode, String openId,
                            String authToken, String expiresIn, String refreshToken,
                            String refreshExpiresIn) {
        // A missing platform, open id or token reports onBundCancel and sends nothing.
        if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(openId)
                || TextUtils.isEmpty(authToken)) {
            if (listener != null) {
                listener.onBundCancel();
            }
            return;
        }

        if (listener != null) {
            listener.onBundStart();
        }

        if (httpTask == null) {
            httpTask = new HttpsClient(httpEventListener);
        }

        resetState();

        try {

            // Records the platform before sending; notifyComplete saves the account to disk only
            // on success.
            LoginRecordHelper.setSavedAccount(platform);

            // buildBindParams returns null when it fails, so the put below throws and the catch
            // reports onBundComplete(false, -1).
            Map<String, String> params = buildBindParams(platform, authMode, openId,
                    authToken, expiresIn, refreshToken, refreshExpiresIn);

            String timestamp = String.valueOf(System.currentTimeMillis());
            // The same timestamp goes into the signed parameters and the X-ZY-Timestamp header;
            // the signature covers the sorted parameters including it.
            params.put("timestamp", timestamp);
            String sign = Security.hash(Util.getSortedParamStr(params));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("X-ZY-Sign", sign);
            headers.put("X-ZY-Client", URL.buildCommonParams());
            headers.put("X-ZY-Timestamp", timestamp);
            httpTask.postForm("https://api.bookservice.example/user/login/binding", params, headers);

            // Shown after the post call; AuthorHeaderListener hides it on event 0.
            APP.showProgressDialog(APP.getString(R.string.dealing_tip));
        } catch (Exception e) {
            if (listener != null) {
                listener.onBundComplete(false, -1);
            }
            ErrorLogger.log(e);
        }
    }

    public void setListener(AccountBindListener listener) {
        this.listener = listener;
    }

    /**
     * The account is saved to disk only on success, and nothing happens at all when no listener is
     * set.
     */
    final void notifyComplete(boolean success, int errorCode) {
        if (listener != null) {
            if (success) {
                LoginRecordHelper.saveAccountToDisk();
            }
            listener.onBundComplete(success, errorCode);
        }
    }

    /**
     * 是否自动绑定
     *
     * @param autoBind
     */
    public void setAutoBind(boolean autoBind) {
        this.autoBind = autoBind;
    }

    /**
     * 设置用户昵称
     *
     * @param nick
     */
    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * 设置用户头像
     *
     * @param avatar
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    /**
     * Builds a JSON of the bind fields, encrypts it with AES under a random 16-byte key (passed as
     * Base64 text), and encrypts that key text with the embedded RSA public key. Both go into a
     * "bindinfo" JSON as DesKey and Data, which is the only map entry. Any exception returns null.
     */
    protected Map<String, String> buildBindParams(String platform, int authMode, String openId,
                                                  String authToken, String expiresIn,
                                                  String refreshToken, String refreshExpiresIn) {
        Map<String, String> map = new HashMap<String, String>();
        try {

            SecureRandom rd = new SecureRandom();
            JSONObject bindJson = new JSONObject();
            bindJson.put(BindKeys.PKG_NAME, DeviceInfor.getPackageName());
            bindJson.put(BindKeys.PLATFORM_NAME, platform);
            // One platform value also adds an api_version field.
            if ("google_plus".equals(platform)) {
                bindJson.put("api_version", "v3");
            }
            bindJson.put(BindKeys.AUTH_MODE_NAME, authMode);
            bindJson.put(BindKeys.UID_NAME, openId);
            bindJson.put(BindKeys.AUTH_TOKEN_NAME, authToken);
            bindJson.put(BindKeys.EXPIRES_IN_NAME, expiresIn);
            if (!TextUtils.isEmpty(nick)) {
                bindJson.put(BindKeys.NICK_NAME, nick);
            }
            if (!TextUtils.isEmpty(avatar)) {
                bindJson.put(BindKeys.AVATAR_NAME, avatar);
            }
            if (!TextUtils.isEmpty(refreshToken)) {
                bindJson.put(BindKeys.REFRESH_TOKEN_NAME, refreshToken);
            }
            if (!TextUtils.isEmpty(refreshExpiresIn)) {
                bindJson.put(BindKeys.REFRESH_EXPIRES_IN_NAME, refreshExpiresIn);
            }
            String src = bindJson.toString();
            // 随机生成128位对称密钥（Base64），并用RSA公钥加密
            byte[] keyBytes = new byte[16];
            rd.nextBytes(keyBytes);
            String desKey = Base64Util.encode(keyBytes);
            String desKeyEce = RsaStringUtil.encryptWithPublicKey(desKey,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCAqSnnZ9BVOZjIMTkATIn29nM0hLOsQsXlPbqrGE4CUmDCncVBHdkfEIF73tSKjhYfLuPH1gDtHRKeCC1DQ4uYJL83oeHtXSldGUlfuv9rh0Q/2Hxl3iG8TUc1drTKTZFfkQWWseTb3vAx8Ggse9xZNTjI6enOEjNyGlAIF+RKrwIDAQAB");
            JSONObject bindInfo = new JSONObject();
            bindInfo.put(BindKeys.DES_KEY_NAME, desKeyEce);
            bindInfo.put(BindKeys.DATA_NAME,
                    Base64Util.encode(AesCrypto.encrypt(src.getBytes("UTF-8"), desKey)));
            map.put(BindExtraKeys.BIND_INFO_NAME, bindInfo.toString());

        } catch (Exception e) {
            map = null;
        }
        return map;
    }


    class BindKeys {

        static final String DES_KEY_NAME = "DesKey";
        static final String DATA_NAME = "Data";
        static final String UID_NAME = "uid";
        static final String PKG_NAME = "pkg_name";
        static final String PLATFORM_NAME = "platform";
        static final String AUTH_MODE_NAME = "auth_mode";
        static final String AUTH_TOKEN_NAME = "auth_token";
        static final String EXPIRES_IN_NAME = "expires_in";
        static final String REFRESH_TOKEN_NAME = "refresh_token";
        static final String REFRESH_EXPIRES_IN_NAME = "refresh_expires_in";
        static final String NICK_NAME = "nick";
        static final String AVATAR_NAME = "avatar";
    }

    /**
     * Only BIND_INFO_NAME is used in the shown code.
     */
    class BindExtraKeys {

        static final String BIND_INFO_NAME = "bindinfo";
        static final String IMEI_NAME = "imei";
        static final String DEVICE_NAME = "device";
        static final String CHANNEL_ID_NAME = "channel_id";
        static final String VERSION_ID_NAME = "version_id";
        static final String VERSION_NAME = "ver";
        static final String USER_NAME_NAME = "user_name";
        static final String IS_BIND_ME_NAME = "is_bindme";
        static final String IS_MERGE_ME_NAME = "is_mergeme";
        static final String IP_NAME = "ip";
        static final String LOCALE_NAME = "locale";
    }
}
