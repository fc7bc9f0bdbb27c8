/*
 * Holds platform identifiers and key lookups for third-party sign-in, stores credentials through
 * AccountHelper, and routes each authorization outcome to the listener registered for that
 * platform. A caller registers a ShareListener on the main thread. A platform response then
 * arrives, such as handleWeixinResponse for Weixin. One of notifySuccess, notifyCancel or
 * notifyError wraps the outcome in a PendingCallback, and dispatchCallback calls the listener and
 * then drops it. The static LISTENERS map is the shared state, and each listener is consumed by
 * its first result. getLoginErrorMessage separately maps server error numbers to localized text.
 */
package app.share;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.jhq.fenai.R;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.torbedor.iReader.account.Login.ui.ScaledValue;
import com.torbedor.iReader.app.IreaderApplication;

import java.util.HashMap;

/**
 * 第三方开放平台授权
 * 
 */
public class SnsShare {
    /**
     * Public tag string shared with other classes.
     */
    public static final String APP_TAG = "ZY_iReader";

    protected static final String BASE_URL = "http://www.reader.example/";
    
    protected static final String EMPTY_C = "";
    protected static final String EMPTY_D = "";
    protected static final String EMPTY_E = "";
    protected static final String EMPTY_F = "";
    protected static final String EMPTY_G = "";
    protected static final String EMPTY_H = "";
    protected static final String EMPTY_I = "";
    protected static final String EMPTY_J = "";
    
    public static final String EMPTY_K = "";
    /**
     * Platform identifiers below are the keys used in LISTENERS and the values compared in
     * getPlatformAppKey.
     */
    public static final String PLATFORM_ALIPAY = "alipay";
    public static final String PLATFORM_WEIBO = "weibo";
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_WEIXIN = "weixin";
    public static final String PLATFORM_NONE = "";
	public static final String PLATFORM_FACEBOOK = "facebook";
	public static final String PLATFORM_GOOGLE_PLUS = "google_plus"; 
	public static final String PLATFORM_LINE = "line";
	public static final String PLATFORM_EMAIL = "email";
    public static final String PLATFORM_AP_SHARE = "ap_share";

    /**
     * Comma-separated scope list kept as a single string.
     */
    public static final String SNS_SCOPE = "snsapi_message,snsapi_userinfo,snsapi_friend";
  
    protected static final String APP_URL = "http://www.reader.example";
    protected static final String FOLLOW_OFFICIAL_WEIBO_KEY = "follow_app_official_microblog";
   
    /**
     * Concatenated at compile time into one comma-separated permission list with no spaces.
     */
    protected static final String WEIBO_PERMISSIONS = "get_user_info,get_simple_userinfo," 
            + "get_user_profile,get_app_friends,add_share," + 
            "add_topic,list_album,upload_pic,add_album,set_user_face," + 
            "get_vip_info,get_vip_rich_info,get_intimate_friends_weibo," + 
            "match_nick_tips_weibo";
   
    protected static final String EMPTY_O = "";
    protected static final String EMPTY_P = "";
    protected static final String EMPTY_Q = "";
    protected static final String EMPTY_R = "";
    protected static final String EMPTY_S = "";
    protected static final String EMPTY_T = "";
    protected static final String EMPTY_U = "";
    protected static final String EMPTY_V = "";
    protected static final String EMPTY_W = "";
    protected static final String EMPTY_X = "";
    protected static final String EMPTY_Y = "";
    public static final String EMPTY_Z = "";
  
    /**
     * 分发回调结果使用的同步对象
     */
    private static final Object LOCK = new Object();
    /**
     * 各平台的回调监听器
     */
    private static final HashMap<String, ShareListener> LISTENERS = new HashMap<String, ShareListener>();

    /**
     * 保存授权认证数据: 同步处理
     * 
     * @param context
     * @param authorize
     */
    public final synchronized static void saveAuthData(final Context context, String authorize, LoginCredential data) {
        // The class-level lock serializes this write with loadAuthValue, registerListener and
        // handleWeixinResponse.
        AccountHelper.save(context, authorize, data);
    }

    /**
     * 读取认证信息（如token或者其他的）: 同步处理
     * 
     * @param authorize
     * @return
     */
    public final synchronized static String loadAuthValue(final Context ctx, String authorize) {
        // Only accessToken is returned; the other fields of the stored credential are not exposed
        // by this method.
        LoginCredential data = AccountHelper.load(ctx, authorize);
        // A null from AccountHelper.load, meaning nothing is stored for this platform, takes the
        // early return instead of dereferencing.
        if (null == data)
            return "";
        return data.accessToken;
    }

    /**
     * 判断第三方分享/授权是否可用: 始终返回false
     * 
     * @param context
     * @param authorize
     * @return
     */
    public final synchronized static boolean isSnsAvailable(final Context context, final String authorize) {
        return false;
    }

    /**
     * 注册某一平台的回调监听器: 只能在主线程调用
     * 
     * @param context
     * @param authorize
     * @param listener
     */
    public final synchronized static void registerListener(final Context context, final String authorize,
            final ShareListener listener) {
        // Comparing the current Looper with the main Looper rejects calls from any other thread
        // with an unchecked exception before the map is touched.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("------------Thread is no Main-------------------");
        }
        // A later registration for the same platform replaces the earlier listener, so only the
        // most recent caller gets the result.
        LISTENERS.put(authorize, listener);  
    }
   
    /**
     * 处理微信回调BaseResp方法
     * 
     * @param resp
     * @return
     */
    public final synchronized static boolean handleWeixinResponse(BaseResp resp) {
        // 类型1: 授权回调
        if (resp.getType() == 1 && LISTENERS.get(PLATFORM_WEIXIN) != null) {
            // Every branch ends in exactly one notify call, and that call removes the Weixin
            // listener. A second response for the same attempt therefore fails the listener check
            // and returns false.
            switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                SnsShare.notifyCancel(PLATFORM_WEIXIN);
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The response is flattened into a Bundle so its fields can be read by key.
                Bundle resultData = new Bundle();
                resp.toBundle(resultData);
                String result = resultData.getString("_wxapi_sendauth_resp_url");
                String expires = resultData.getString("_wxapi_sendauth_resp_token");
                // Success requires a non-null, non-empty value under the url key. For example, a
                // null url leads to notifyError even when errCode is ERR_OK.
                if (result != null && !result.equals("")) {
                    LoginCredential data = new LoginCredential(PLATFORM_WEIXIN);
                    // The token entry is stored as accessToken and the url entry as uid.
                    data.accessToken = expires;
                    data.uid = result;
                    SnsShare.notifySuccess(PLATFORM_WEIXIN, data);
                } else {
                    SnsShare.notifyError(PLATFORM_WEIXIN, EMPTY_G);
                }
                break;
            default:
                // Any errCode other than cancel or OK, for example a denied or failed request,
                // reports failure.
                SnsShare.notifyError(PLATFORM_WEIXIN, EMPTY_G);
                break;
            }
            // True means the response was taken as a Weixin authorization result and a listener
            // was notified; false means it was ignored.
            return true;
        }
        return false;
    }
   
    /**
     * 获取应用平台的app key
     * 
     * @param context
     * @param authorize
     * @return
     */
    public final static String getPlatformAppKey(final Context context, final String authorize) {
        String value;
        // The package name decides which branch's value is returned for the platforms that vary by
        // build.
        String packageName = context.getApplicationContext().getPackageName();
        if (packageName == null || packageName.equals(EMPTY_G)) {
            return EMPTY_G;
        }
        // A null authorize throws NullPointerException here, because equals is called on it.
        if (authorize.equals(PLATFORM_QQ)) {            
            value = "";
        } else if (authorize.equals(PLATFORM_WEIXIN)) {
            if (packageName == null || packageName.equals(EMPTY_G)) {
                return EMPTY_G;
            }
            // The suffix checks do not overlap. For example, "x.iReaderFree15.store" does not end
            // with ".iReaderFree15", so it reaches its own branch, and ".iReader" does not match
            // names ending in "Free15" or "FreeAz".
            if (packageName.endsWith(".iReaderFree15")) {
                value = "";
            } else if (packageName.endsWith(".iReaderFreeAz")) {
                value = "";
            } else if (packageName.endsWith(".iReaderFree15.store")) {
                value = "";
            }else if (packageName.endsWith(".iReader")) {
                value = "";
            }else {
                value = "";
            }
        } else if (authorize.equals(PLATFORM_WEIBO)) {
            if (packageName.endsWith(".iReaderFree15")) {
                value = "";
            } else if (packageName.endsWith(".iReaderFreeAz")) {
                value = "";
            } else if (packageName.endsWith(".iReaderFree15.store")) {
                value = "";
            }else if (packageName.endsWith(".iReader")) {
                value = "";
            }else {
                value = "";
            }
        } else if (authorize.equals(PLATFORM_AP_SHARE)) {
            if (packageName.endsWith(".iReaderFree15")) {
                value = "";
            } else if (packageName.endsWith(".iReaderFreeAz")) {
                value = "";
            } else if (packageName.endsWith(".iReaderFree15.store")) {
                value = "";
            }else if (packageName.endsWith(".iReader")) {
                value = "";
            }else {
                value = "";
            }
        }else if(authorize.equals(PLATFORM_FACEBOOK)){
        	value = "";
        }else if(authorize.equals(PLATFORM_GOOGLE_PLUS)){
        	value = "";
        }else if(authorize.equals(PLATFORM_LINE)){
        	value = "";
        }else {
            // Platforms without a branch, such as PLATFORM_ALIPAY, PLATFORM_EMAIL or
            // PLATFORM_NONE, return EMPTY_G.
            return EMPTY_G;
        }
        return value;
    }
   
    /**
     * 获取应用平台的secret key
     * 
     * @param context
     * @param authorize
     * @return
     */
    public final static String getPlatformSecretKey(final Context context, final String authorize) {
        // The result is EMPTY_G whatever the arguments, but authorize is dereferenced, so passing
        // null throws NullPointerException.
        if (authorize.equals(authorize == "")) {
        }
        return EMPTY_G;
    }
  
    /**
     * Like getPlatformSecretKey, it returns EMPTY_G for any non-null authorize and throws
     * NullPointerException for null.
     */
    public final static String getEmptyPlatformValue(final Context context, final String authorize) {
        if (authorize.equals(authorize == "")) {
        }
        return EMPTY_G;
    }

    /**
     * Same behaviour as getEmptyPlatformValue: EMPTY_G for any non-null authorize.
     */
    public final static String getEmptyPlatformValueAlt(final Context context, final String authorize) {
        if (authorize.equals(authorize == "")) {
        }
        return EMPTY_G;
    }
   
    /**
     * Returns BASE_URL whatever the platform; authorize must still be non-null because equals is
     * called on it.
     */
    public final static String getBaseUrl(final Context context, final String authorize) {
        if (authorize.equals(authorize == "")) {
        }
        return BASE_URL;
    }
   
    /**
     * Holding LOCK makes lookup, callback and removal one step for concurrent notify calls. The
     * listener's onResult runs while LOCK is held, and also under the class monitor when reached
     * from handleWeixinResponse.
     */
    public final static void notifySuccess(final String platform, final LoginCredential data) {
        synchronized (LOCK) {
            SnsShare.dispatchCallback(platform,
                    new PendingCallback(platform, ShareListener.RESULT_SUCCESS, data, EMPTY_G));
        }
    }
   
    /**
     * Carries no credential and EMPTY_G as the message, so listeners should read only the type.
     */
    public final static void notifyCancel(final String platform) {
        synchronized (LOCK) {
            SnsShare.dispatchCallback(platform, new PendingCallback(platform, ShareListener.RESULT_CANCEL, null,
                    EMPTY_G));
        }
    }

    /**
     * The caller's message is passed through unchanged, and data is null for failures.
     */
    public final static void notifyError(final String platform, final String message) {
        synchronized (LOCK) {
            SnsShare.dispatchCallback(platform, new PendingCallback(platform, ShareListener.RESULT_FAILURE, null,
                    message));
        }
    }
    
    /**
     * The entry is removed even when no listener was found. With a listener present, it is called
     * exactly once and then forgotten, so a new attempt needs a fresh registerListener.
     */
    private static void dispatchCallback(final String platform, final PendingCallback callback) {
        ShareListener listener = SnsShare.LISTENERS.get(platform);
        if (listener != null) {
            listener.onResult(callback.platform, callback.type, callback.result, callback.message);
        }
        SnsShare.LISTENERS.remove(platform);
    }
    
    /**
     * 结果缓存
     */
    private static class PendingCallback {
        private LoginCredential result;
        private int type;
        private String message;
        private String platform;

        private PendingCallback(final String platform, final int type, final LoginCredential result,
                final String message) {
            this.type = type;
            this.result = result;
            this.message = message;
            this.platform = platform;
        }
    }

    /**
     * Each known errno picks one string resource from the application instance. Any other errno
     * leaves tip null, so callers must handle a null return.
     */
    public static String getLoginErrorMessage(ScaledValue loginCondition, int errno) {
        String tip = null;
        switch (errno) {
        // The negative codes -1 and -2 map to the network-error tip and the password-switch
        // failure text.
        case -1:
            tip =  IreaderApplication.getInstance().getString(R.string.tip_net_error);
            break;
        case -2:
        	tip =  IreaderApplication.getInstance().getString(R.string.login_change_pwd_fail_switch);
            break;
        case 30000:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30000);
            break;
        case 30001:
            // Only error 30001 depends on loginCondition. For example, a value of 10000 gives
            // login_errno_30001, while a null loginCondition or any other value gives
            // login_errno_30001_1.
            if (null != loginCondition && loginCondition.getValue() == 10000) {
            	tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30001);
			} else {
				tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30001_1);
			}
            break;
        case 30002:
        	tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30002);
            break;
        case 30003:
        	tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30003);
            break;
        case 30004:
        	tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30004);
            break;
        case 30005:
        	tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30005);
            break;
        case 30006:
        	tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30006);
            break;
        case 30007:
        	tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30007);
            break;
        case 30008:
        	tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30008);
            break;
        case 30020:
        	tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30020);
            break;
        case 30021:
        	tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30021);
            break;
        case 30022:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30022);
            break;
        case 30023:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30023);
            break;
        case 30030:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30030);
            break;
        case 30031:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30031);
            break;
        case 30032:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30032);
            break;
        case 30033:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30033);
            break;
        case 30034:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30034);
            break;
        case 30035:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30035);
            break;
        case 30040:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30040);
            break;
        case 30041:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30041);
            break;
        case 30042:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30042);
            break;
        case 30043:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30043);
            break;
        case 30044:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30044);
            break;
        case 30045:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30045);
            break;
        case 30046:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30046);
            break;
        case 30047:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30047);
            break;
        case 30050:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30050);
            break;
        case 30054:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30054);
            break;
        case 30055:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30055);
            break;
        case 30056:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30056);
            break;
        case 30057:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30057);
            break;
        case 30058:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30058);
            break;
        case 30059:
            tip =  IreaderApplication.getInstance().getString(R.string.login_errno_30059);
            break;
        default:
            break;
        }
        return tip;
    }
}
