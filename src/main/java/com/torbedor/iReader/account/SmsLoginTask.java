/*
 * Drives an SMS login that binds a phone to the current account. sendSms posts a signed request
 * carrying uniqueId; SmsLoginListener handles the replies and may call sendSms again. The task
 * ends through finish on failure or onLoginSuccess on success, and both report to the
 * AccountLoginCallback. A delayed MSG_TIMEOUT on handler and the isTimedOut check both limit the
 * exchange to 30 seconds from requestStartTime. handler, uniqueId and requestStartTime are used
 * here without being set, so they must be assigned before sendSms or finish runs.
 */
package com.torbedor.iReader.account;

import android.os.Handler;
import android.os.Message;

import com.jhq.fenai.R;
import http.HttpsClient;
import logging.ErrorLogger;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.net.OnHttpsEventListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SmsLoginTask extends AccountApiBase
{
    class SmsParamKeys
    {
        final static String uniqueIdKey = "unique_id";
        final static String imeiKey = "imei";
        final static String deviceKey = "device";        
        final static String channelIdKey = "channel_id";
        final static String versionIdKey = "version_id";
        final static String userNameKey = "user_name";
        final static String isBindmeKey = "is_bindme";
        final static String verKey = "ver";
    }

    // 自定义的ERROR代码
    public static final int ERROR_UNKNOWN = -1;
    /**
     * Negative codes are produced locally; codes from the server reach finish unchanged.
     */
    public static final int ERROR_TIMEOUT = -2;
    public static final int ERROR_CANCELLED = -3;
    // 断网时的错误代码
    public static final int ERROR_NETWORK = -4;

    /**
     * 30 s limit on the whole exchange, enforced by the delayed message and by isTimedOut.
     */
    private static final int TIMEOUT_MS = 1000 * 30;  // 超时时间
    private static final int MSG_SUCCESS = 100;  // 登录成功
    private static final int MSG_TIMEOUT = 200;
    /**
     * Sends are spaced at least 3 s apart.
     */
    private static final int minResendIntervalMs = 1000 * 3;
    private static final String appId = "12114";
    // 短信内容的key
    private static final String regKeyFormat = "阅读#REG:%s";
    // 服务器返回该错误代码时，客户端重试
    private static final int errorCodeRetry = 30016;

    /**
     * Sent as unique_id on every attempt and passed again by the listener on each retry.
     */
    String uniqueId;
    private long requestStartTime;
    private long lastSendTime;
    private boolean finished;
    private HttpsClient request;
    private OnHttpsEventListener listener = new SmsLoginListener(this); 
    private AccountLoginCallback callback;
    Handler handler;

    public void cancel()
    {    
    }
    
    public void setCallback(AccountLoginCallback callback)
    {
        this.callback = callback;
    }
    
    /**
     * Does nothing once the task has finished or 30 s have passed; the timeout check itself calls
     * finish(ERROR_TIMEOUT).
     */
    void sendSms(final String uniqueId)
    {
        if (finished || isTimedOut())
            return;

        try
        {
            // Sleeps on the calling thread for what remains of the 3 s gap: a last send 1,000 ms
            // ago means a wait of 2,000 ms. On the first send lastSendTime is 0, so the gap is
            // huge and nothing waits; a negative gap after a clock change is also skipped by the >
            // 0 test.
            long sentTime = System.currentTimeMillis() - lastSendTime;
            if (sentTime < minResendIntervalMs && sentTime > 0)
                Thread.sleep(minResendIntervalMs - sentTime);
        }
        catch(InterruptedException ex)
        {
            ErrorLogger.log(ex);
        }
        
        // Stamped before posting, so the next gap is measured from the start of this attempt.
        lastSendTime = System.currentTimeMillis();
        Map<String, String> params = buildSmsParams();
        request = new HttpsClient(listener);
        String url = "https://uc.bookservice.example/user/slogin/sms";
        url = URL.appendURLParam(url);
        request.postData(url, params);
    }

    /**
     * ver, channel, version, encoded device id, model, current user name, uniqueId and is_bindme
     * set to 1, followed by the fields that addSignParams adds.
     */
    private Map<String, String> buildSmsParams()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put(SmsParamKeys.verKey, "1.0");
        params.put(SmsParamKeys.channelIdKey, Device.CUSTOMER_ID);
        params.put(SmsParamKeys.versionIdKey, "340044");
        params.put(SmsParamKeys.imeiKey, DeviceInfor.getEncodedAndroidId());
        params.put(SmsParamKeys.deviceKey, DeviceInfor.model);        
        params.put(SmsParamKeys.userNameKey, Account.getInstance().getUserName());
        params.put(SmsParamKeys.uniqueIdKey, uniqueId);
        // 是否为绑定手机操作
        params.put(SmsParamKeys.isBindmeKey, "1");

        addSignParams(params);

        return params;
    }

    private String generateUniqueId()
    {
        return UUID.randomUUID().toString();
    }
    
    /**
     * After 30 s the handler gets what 200 with arg1 ERROR_TIMEOUT and calls finish(-2), unless
     * finish or onLoginSuccess has removed the message first.
     */
    private void scheduleTimeout()
    {
        Message msg = new Message();
        msg.what = MSG_TIMEOUT;
        msg.arg1 = ERROR_TIMEOUT;
        handler.sendMessageDelayed(msg, TIMEOUT_MS);
    }
    
    private void initHandler() {
        handler = new SmsLoginHandler(this);
    }
    
    /**
     * Finishes the task as a side effect. Example: a start at 0 and a check at 30,001 ms is over
     * 30,000, so finish(-2) runs and true is returned.
     */
    private boolean isTimedOut()
    {
        if (System.currentTimeMillis() - requestStartTime > TIMEOUT_MS)
        {
            finish(ERROR_TIMEOUT);
            return true;
        }
        return false;
    }

    /**
     * Marks the task finished so that later sendSms calls return early. It shows the failure toast
     * for any code other than ERROR_NETWORK and 0, cancels the pending timeout, and reports
     * failure with the code even when the code is 0.
     */
    void finish(int error)
    {
        finished = true;
		if(error!=ERROR_NETWORK && error!=0)
			APP.showToast(APP.getResources().getString(R.string.sms_login_fail));

        handler.removeMessages(MSG_TIMEOUT);
        if(callback != null)
            callback.onLoginResult(false, error, null, false, false);
    }    
    
    /**
     * Leaves finished unset. It shows the success toast, cancels the pending timeout and passes
     * the inherited resultText, resultFlag and resultExtraFlag to the callback.
     */
    final void onLoginSuccess()
    {
        APP.showToast(APP.getResources().getString(R.string.sms_login_succ));
        handler.removeMessages(MSG_TIMEOUT);
        if(callback != null)
            if(callback != null)
                callback.onLoginResult(true, 0, resultText, resultFlag, resultExtraFlag);
    }
}
