package com.torbedor.iReader.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.RequestUtil;

import org.json.JSONObject;

import java.util.UUID;

/**
 * The signed-in account the whole app reads: user name, register type, nick name, token (the
 * session), zyeid, avatar and VIP level, kept in the preferences file "Account" so that they
 * survive a restart. Logging in itself is done by the account screens, which hand the result to
 * login().
 */
public class Account {
    private static final String PREFS = "Account";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_REG_TYPE = "regType";
    private static final String KEY_NICK = "nickName";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ZYEID = "zyeid";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_VIP_LEVEL = "vipLevel";
    private static final String KEY_CLIENT_ID = "clientId";
    private static final String USER_INFO_URL = "https://api.bookapp.example/user/info";

    private static Account instance;

    private SharedPreferences prefs;
    private String userName = "";
    private String regType = "";
    private String nickName = "";
    private String token = "";
    private String zyeid = "";
    private String avatar = "";
    private int vipLevel;
    private String clientId;
    private boolean vipInfoChanged;
    private AccountChangeListener accountChangeListener;
    private NickChangeListener nickListener;

    private Account() {
    }

    public static synchronized Account getInstance() {
        if (instance == null) {
            instance = new Account();
            instance.init();
        }
        return instance;
    }

    /** Reads the stored account back (the app start does it; exitApp does it again). */
    public synchronized void init() {
        prefs = IreaderApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        userName = prefs.getString(KEY_USER_NAME, "");
        regType = prefs.getString(KEY_REG_TYPE, "");
        nickName = prefs.getString(KEY_NICK, "");
        token = prefs.getString(KEY_TOKEN, "");
        zyeid = prefs.getString(KEY_ZYEID, "");
        avatar = prefs.getString(KEY_AVATAR, "");
        vipLevel = prefs.getInt(KEY_VIP_LEVEL, 0);
        clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).commit();
        }
    }

    /**
     * Takes the account kept under the app's former preference keys (the default preferences, or
     * the file named) when none is stored here yet.
     */
    public synchronized void loadLegacyPrefs(Context context, String fileName) {
        if (hasAccount() || context == null) {
            return;
        }
        SharedPreferences old = fileName == null
                ? context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                : context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String oldName = old.getString(KEY_USER_NAME, "");
        if (!TextUtils.isEmpty(oldName)) {
            login(oldName, old.getString(KEY_REG_TYPE, ""), old.getString(KEY_NICK, ""), old.getString(KEY_TOKEN, ""));
        }
    }

    private void save() {
        prefs.edit().putString(KEY_USER_NAME, userName).putString(KEY_REG_TYPE, regType)
                .putString(KEY_NICK, nickName).putString(KEY_TOKEN, token).putString(KEY_ZYEID, zyeid)
                .putString(KEY_AVATAR, avatar).putInt(KEY_VIP_LEVEL, vipLevel).commit();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Makes this the signed-in account. A null or empty token keeps the current one for the same
     * user; another user starts without the former user's token, avatar, zyeid and VIP level.
     * The change listener hears of a change of user afterwards.
     */
    public void login(String userName, String regType, String nickName, String token) {
        String previous;
        synchronized (this) {
            previous = this.userName;
            boolean sameUser = orEmpty(userName).equals(previous);
            if (!sameUser) {
                this.token = "";
                this.avatar = "";
                this.zyeid = "";
                this.vipLevel = 0;
            }
            this.userName = orEmpty(userName);
            this.regType = orEmpty(regType);
            this.nickName = orEmpty(nickName);
            if (!TextUtils.isEmpty(token)) {
                this.token = token;
            }
            save();
        }
        if (accountChangeListener != null && !previous.equals(this.userName)) {
            accountChangeListener.onAfterAccountChange(previous, this.userName);
        }
    }

    /** Sets the user and register type a web page reports, before it logs in. */
    public synchronized void setUser(String userName, String regType) {
        this.userName = orEmpty(userName);
        this.regType = orEmpty(regType);
        save();
    }

    public void setAccountChangeListener(AccountChangeListener listener) {
        this.accountChangeListener = listener;
    }

    public void setNickListener(NickChangeListener listener) {
        this.nickListener = listener;
    }

    public String getUserName() {
        return userName;
    }

    /** The user name as the VIP pages show it: trimmed and in lower case. */
    public String getNormalizedUserName() {
        return userName.trim().toLowerCase();
    }

    public String getRegisterType() {
        return regType;
    }

    public String getNickName() {
        return nickName;
    }

    public synchronized void setNickName(String nickName) {
        this.nickName = orEmpty(nickName);
        save();
    }

    /** The nick name, or the user name while there is none. */
    public String getDisplayName() {
        return TextUtils.isEmpty(nickName) ? userName : nickName;
    }

    public String getUserAvatar() {
        return avatar;
    }

    /** Stores the new avatar and tells the avatar listener (which keeps the picture). */
    public void setUserAvatar(String avatarUrl) {
        synchronized (this) {
            this.avatar = orEmpty(avatarUrl);
            save();
        }
        if (nickListener != null) {
            nickListener.onAvatarChanged(userName, this.avatar);
        }
    }

    public synchronized void setZyeid(String zyeid) {
        this.zyeid = orEmpty(zyeid);
        save();
    }

    /** This install's own id (p1 of requests), made once. */
    public String getUserId() {
        return clientId;
    }

    /** The session is the token the server gave at sign-in. */
    public String getSessionId() {
        return token;
    }

    public boolean hasAccount() {
        return !TextUtils.isEmpty(userName);
    }

    public boolean hasToken() {
        return !TextUtils.isEmpty(token);
    }

    /** An account with its session: the app has signed in (or registered) on the server. */
    public boolean isLoginValid() {
        return hasAccount() && hasToken();
    }

    /** The session parameters appended to the app's own requests. */
    public String getSessionParams() {
        return "usr=" + android.net.Uri.encode(userName) + "&rgt=" + android.net.Uri.encode(regType) + "&zyeid="
                + android.net.Uri.encode(zyeid);
    }

    /** Signs data with the session key: the MD5 of the data followed by the token. */
    public String encryptWithKey(String data) {
        return MD5.getMD5(orEmpty(data) + token);
    }

    /** A signature of data bound to this user. */
    public String computeSignature(String data) {
        return MD5.getMD5(userName + "&" + orEmpty(data));
    }

    /** The key the user's local records are coded with. */
    public String getDataKey() {
        return MD5.getMD5(userName + clientId);
    }

    public int getVipLevel() {
        return vipLevel;
    }

    /** Sets the VIP level the VIP page read. */
    public synchronized void setStatus(int level) {
        if (level != vipLevel) {
            vipLevel = level;
            vipInfoChanged = true;
            save();
        }
    }

    public void setVipInfoChanged(boolean changed) {
        this.vipInfoChanged = changed;
    }

    /** Asks the server for the user's VIP level (user info, vip.level) when signed in. */
    public void fetchVipInfo() {
        if (!isLoginValid()) {
            return;
        }
        RequestUtil.onGetData(true, false, USER_INFO_URL, new OnHttpsEventCacheListener() {
            @Override
            public void onHttpEvent(boolean fromCache, int event, Object data) {
                if (event != 5 || data == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(String.valueOf(data));
                    if (json.optInt("code", -1) == 0) {
                        JSONObject vip = json.getJSONObject("body").optJSONObject("vip");
                        setStatus(vip == null ? 0 : vip.optInt("level"));
                    }
                } catch (Exception e) {
                    // a reply that is not JSON leaves the level as it was
                }
            }
        });
    }
}
