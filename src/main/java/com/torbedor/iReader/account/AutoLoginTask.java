/*
 * Signs the device in to the account server without user input. autoLogin posts the device and
 * client parameters; AutoLoginListener then either passes the reply to parseLoginResponse or falls
 * back to autoRegister, whose reply AutoRegisterListener passes to parseRegisterResponse. Both
 * parsers log the returned user into Account only when accountChangeListener is absent or approves
 * the switch. lastLoginTime is static, so the two-minute throttle holds across all instances,
 * while retryCount and callback are read and updated by both listeners.
 */
package com.torbedor.iReader.account;

import http.HttpsClient;
import logging.ErrorLogger;
import app.image.StringUtils;

import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.task.StoreNavMgr;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.RequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class AutoLoginTask extends AccountApiBase
{
    /**
     * Form field names of the login request; autoRegister posts the same set.
     */
    class LoginParamKeys
    {
        final static String imeiKey = "imei";
        final static String deviceKey = "device";
        final static String clientIdKey = "client_id";
        final static String channelIdKey = "channel_id";
        final static String versionIdKey = "version_id";
        final static String createZyeidKey = "is_create_zyeid";
        final static String ipKey = "ip";
    }

    /**
     * Fields of the JSON login reply read by parseLoginResponse.
     */
    class LoginResponseKeys
    {
        final static String codeKey = "code";
        final static String bodyKey = "body";
        final static String nameKey = "name";
        final static String regTypeKey = "reg_type";
        final static String nickKey = "nick";
        final static String zyeidKey = "zyeid";
        final static String languageKey = "language";
        final static String fidKey = "fid";
    }

    /**
     * Fields of the registration reply, whose names and OK status differ from those of the login
     * reply.
     */
    class RegisterResponseKeys
    {
        final static String statusKey = "Status";
        final static String okValue = "OK";
        
        final static String dataKey = "Data";
        final static String userNameKey = "UserName";
        final static String rgtKey = "Rgt";
        final static String nickNameKey = "NickName";
        final static String userTokenKey = "UserToken";
        final static String zyeidKey = "zyeid";
    }
    
    /**
     * 1000 * 60 * 2 = 120,000 ms between automatic attempts.
     */
    private static final int LOGIN_INTERVAL_MS = 1000 * 60 * 2; // 登陆间隔
    private static final int MAX_RETRY_COUNT = 3; // 失败后再试的次数
    
    /**
     * Static, so the throttle applies to every AutoLoginTask in the process; the starting value 0
     * lets the first call through.
     */
    private static long lastLoginTime = 0;
    private HttpsClient request;
    /**
     * Read and incremented by both listeners, so login and registration failures draw on one
     * shared budget of three retries.
     */
    int retryCount;
    AccountCallback2 callback;
    
    /**
     * Skips the request when less than LOGIN_INTERVAL_MS has passed since the last login or
     * registration attempt. The absolute value also suppresses a call when the clock has moved
     * back by less than two minutes. Example: last attempt at 1,000,000 ms and a call at 1,100,000
     * ms gives 100,000 < 120,000, so nothing is sent.
     */
    public void autoLogin() 
    {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastLoginTime) < LOGIN_INTERVAL_MS)
            return;
        // The timestamp is taken before the request goes out, so even a failing request blocks the
        // next call for two minutes.
        lastLoginTime = now;

        resetState();
        if (callback != null)
            callback.onStart();

        RequestUtil.onPostData("https://api.bookservice.example/user/login/auto", buildLoginParams(), new AutoLoginListener(this));
    }
    
    public void setCallback(AccountCallback2 callback) 
    {
        this.callback = callback;
    }
    
    /**
     * Builds the form shared by login and registration: encoded device id, current user id,
     * channel, version, model, detected locale and is_create_zyeid set to 1. The signing fields
     * from addSignParams are added after all of these.
     */
    private Map<String, String> buildLoginParams()
    {
        Map<String, String> params = new HashMap<String, String>();
        // 设备序列号
        params.put(LoginParamKeys.imeiKey, DeviceInfor.getEncodedAndroidId());
        params.put(LoginParamKeys.clientIdKey, Account.getInstance().getUserId());
        params.put(LoginParamKeys.channelIdKey, Device.CUSTOMER_ID);
        params.put(LoginParamKeys.versionIdKey, "340044");
        params.put(LoginParamKeys.deviceKey, DeviceInfor.model);
        // 是否生成智阅ID，1表示要生成
        params.put(LoginParamKeys.createZyeidKey, "1");
        params.put("locale", LanguageUtil.detectLanguage());

        addSignParams(params);

        return params;
    }

    /**
     * Stores the reply's code in resultCode and handles the body only when the code is 0. Returns
     * true only when the listener approves and the account is logged in with an empty user token.
     * A non-zero code, a vetoed switch or any exception, such as a missing name or reg_type,
     * returns false, and the listener then falls back to registration.
     */
    boolean parseLoginResponse(String response)
    {
        boolean success = false;
        try
        {
            JSONObject jsonObj = new JSONObject(response);
            resultCode = jsonObj.getInt(LoginResponseKeys.codeKey);
            if (resultCode == 0)
            {
                jsonObj = jsonObj.getJSONObject(LoginResponseKeys.bodyKey);
                String userName = jsonObj.getString(LoginResponseKeys.nameKey);
                String rgt = jsonObj.getString(LoginResponseKeys.regTypeKey);
                String nickName = jsonObj.optString(LoginResponseKeys.nickKey, "");
                String zyeid = jsonObj.optString(LoginResponseKeys.zyeidKey, "");
                int fid = jsonObj.optInt(LoginResponseKeys.fidKey, -1);
                String lang = jsonObj.optString(LoginResponseKeys.languageKey, "");
                // The area solution is updated only when both fid and language are present. This
                // happens before the account-change check, so it applies even when the switch is
                // vetoed.
                if (fid != -1 && !StringUtils.isEmpty(lang))
                    AreaHelper.getInstance().updateSolution(fid + "", lang);

                if(accountChangeListener == null || accountChangeListener.onBeforeAccountChange(Account.getInstance().getUserName(), userName) == true)
                {
                    Account.getInstance().login(userName, rgt, nickName, "");
                    Account.getInstance().setZyeid(zyeid);
                    // Store navigation is fetched again only after a successful login, not after
                    // registration.
                    StoreNavMgr.getInstance().fetchFromServer();
                    success = true;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return success;
    }
    
    /**
     * Posts the login parameters to the registration endpoint through a new HttpsClient. It also
     * stamps lastLoginTime again, so an autoLogin within two minutes of a registration attempt is
     * skipped.
     */
    final void autoRegister()
    {
        lastLoginTime = System.currentTimeMillis();
        resetState();
        request = new HttpsClient(new AutoRegisterListener(this));
        Map<String, String> params = buildLoginParams();
        if (callback != null)
            callback.onStart();
        String url = "https://abs.bookservice.example/zyhw/u/p/api.php?Act=autoRegister";
        url = URL.appendURLParam(url);
        request.postData(url, params);
    }
    
    /**
     * Accepts the reply when Status equals OK in any letter case, then logs in with the returned
     * user token. A reply that is not a JSON object makes the cast throw and ends in false.
     * resultCode is not set here, so the listener reports whatever value it already holds.
     */
    final boolean parseRegisterResponse(String response)
    {
        boolean success = false;
        try
        {
            JSONTokener jsonTokener = new JSONTokener(response);
            JSONObject jsonObj = (JSONObject) jsonTokener.nextValue();
            String status = jsonObj.getString(RegisterResponseKeys.statusKey);
            if (status != null && status.equalsIgnoreCase(RegisterResponseKeys.okValue))
            {
                jsonObj = jsonObj.getJSONObject(RegisterResponseKeys.dataKey);
                String userName = jsonObj.getString(RegisterResponseKeys.userNameKey);
                String rgt = jsonObj.getString(RegisterResponseKeys.rgtKey);
                String nickName = jsonObj.optString(RegisterResponseKeys.nickNameKey, "");
                String userToken = jsonObj.optString(RegisterResponseKeys.userTokenKey, "");
                String zyeid = jsonObj.optString(RegisterResponseKeys.zyeidKey, "");
                if(accountChangeListener == null || accountChangeListener.onBeforeAccountChange(Account.getInstance().getUserName(), userName) == true)
                {
                    Account.getInstance().login(userName, rgt, nickName, userToken);
                    Account.getInstance().setZyeid(zyeid);
                    success = true;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return success;
    }
}
