/*
 * Shows which sign-in methods are linked to the current account and starts linking for those that
 * are not. On creation it lays out six rows with their bind buttons disabled, sends the bind-list
 * request and prepares the Facebook, Google and auth clients. parseBindStatus fills boundPhone,
 * boundEmail and bindInfos from the response, and refreshBindViews turns them into row text and
 * enables the button on each unlinked row. Clicking an enabled row starts that platform's flow.
 * Results come back either through SDK callbacks or through onActivityResult, keyed by the request
 * codes, and are reported to SnsShare under pendingPlatform.
 */
package com.torbedor.iReader.setting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jhq.fenai.R;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Line_ComponentCheckBox;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountApiBase;
import com.torbedor.iReader.account.BindPhoneDialog;
import com.torbedor.iReader.account.Login.ui.LoginMailActivity;
import com.torbedor.iReader.account.Login.ui.ScaledValue;
import com.torbedor.iReader.account.ThirdPartyBinder;
import com.torbedor.iReader.account.ThirdPartyAuthHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.FragmentActivityBase;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.SettingGroupLinearLayout;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.share.AccountHelper;
import app.share.LoginCredential;
import app.share.SnsShare;
import app.share.WeixinApi;
import client.AuthClient;
import client.AuthClientBuilder;
import http.HttpsClient;
import logging.ErrorLogger;
import signin.LoginIntentBuilder;

/**
 * 绑定账号页面，提供各个第三方平台的绑定功能
 */
public class ActivityAccountSetting extends FragmentActivityBase implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    public static final String TAG = "ActivityAccountSetting";
    // 调用{@link LoginMailActivity} 进行邮箱绑定的请求标记
    private static final int MAIL_LOGIN_REQUEST_CODE = 1001;

    // 调用Google Sign In的请求标记
    private static final int GOOGLE_SIGN_IN_REQUEST_CODE = 1002;

    /**
     * Request code for the LINE login activity; it must stay distinct from the mail and Google
     * codes because onActivityResult dispatches on all three.
     */
    public static final int LINE_LOGIN_REQUEST_CODE = 1003;

    // 绑定选项点击回调
    @Override
    public void onClick(View view) {
        // Each branch acts only when its row's bind button is enabled. refreshBindViews enables it
        // only for a method not yet linked, and until then every button stays disabled from
        // initViews.
        if (view == phoneBindBox) {
            if (phoneBindBox.isRightTextEnabled()) {
                // The phone dialog is created on the first click and reused afterwards; onDestroy
                // dismisses it and clears the field.
                if (loginHelper == null) {
                    loginHelper = BindPhoneDialog.create(1);
                }
                loginHelper.show(this, new BindPhoneCallback(this));
                // Analytics events are sent only after a flow has started, and the mail branch
                // sends none.
                BEvent.gaEvent("ActivityAccountSetting", "add_login", "add_login_Phone", null);
            }
        } else if (view == facebookBindBox) {
            if (facebookBindBox.isRightTextEnabled()) {
                // stopGoogleClient runs before each non-Google flow (Facebook, Weixin, LINE),
                // while the Google branch connects the client inside loginWithGoogle instead.
                this.stopGoogleClient();
                // startPlatformLogin registers loginCallback for the platform first;
                // pendingPlatform is then set to the empty string, and that is the key
                // saveAuthInfo, saveAuthMessage and clearAuthInfo later pass to SnsShare.
                startPlatformLogin("facebook");
                pendingPlatform = "";
                loginWithFacebook();
                BEvent.gaEvent("ActivityAccountSetting", "add_login", "add_login_FB", null);
            }
        } else if (view == googlePlusBindBox) {
            if (googlePlusBindBox.isRightTextEnabled()) {
                startPlatformLogin("google_plus");
                pendingPlatform = "";
                loginWithGoogle();
                BEvent.gaEvent("ActivityAccountSetting", "add_login", "add_login_G+", null);
            }
        } else if (view == weixinBindBox) {
            if (weixinBindBox.isRightTextEnabled()) {
                this.stopGoogleClient();
                startPlatformLogin("weixin");
                pendingPlatform = "";
                loginWithWeixin();
                BEvent.gaEvent("ActivityAccountSetting", "add_login", "add_login_Wechat", null);
            }
        } else if (view == lineBindBox) {
            if (lineBindBox.isRightTextEnabled()) {
                this.stopGoogleClient();
                startPlatformLogin("line");
                pendingPlatform = "";
                loginWithLine();
                BEvent.gaEvent("ActivityAccountSetting", "add_login", "add_login_Line", null);
            }
        } else if (view == mailBindBox) {
            if (mailBindBox.isRightTextEnabled()) {
                // Mail binding runs in LoginMailActivity with launchType 2; only a RESULT_OK under
                // MAIL_LOGIN_REQUEST_CODE makes onActivityResult post AccountRefreshRunnable2
                // after 300 ms.
                Intent intent = new Intent(this, LoginMailActivity.class);
                intent.putExtra("launchType", 2);
                startActivityForResult(intent, MAIL_LOGIN_REQUEST_CODE);
                Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }

    // 绑定页面动画
    @Override
    public void finish() {
        // The animation call comes after super.finish() so the right-slide pair replaces the
        // default exit transition, mirroring the left-slide used when LoginMailActivity opens.
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    // 绑定列表请求
    private HttpsClient bindListRequest;

    // 与登录相关的回调辅助对象
    BindPhoneDialog loginHelper;
    ScaledValue dialogHelper;

    private ZYTitleBar titleBar;
    private Line_ComponentCheckBox phoneBindBox, facebookBindBox, googlePlusBindBox, weixinBindBox, lineBindBox, mailBindBox;

    /**
     * Taken straight from the bind response; an empty value means not bound and enables that row's
     * bind button.
     */
    private String boundPhone, boundEmail;
    /**
     * Keyed by the server's platform string, and cleared and rebuilt on every parse.
     * refreshBindViews reads only the keys facebook, google_plus, weixin and line, so any other
     * platform in the list is stored but not shown.
     */
    private HashMap<String, BindInfo> bindInfos = new HashMap<String, BindInfo>();

    /**
     * One listener bound to this activity and shared by every startPlatformLogin call.
     */
    private com.torbedor.iReader.account.AccountBindListener loginCallback = new AccountBindListener(this);

    AuthClient authClient;
    /**
     * Key under which outcomes are reported to SnsShare. It is null until the first third-party
     * click, and onClick sets it to the empty string before each flow.
     */
    String pendingPlatform;

    /**
     * Recreated for each Facebook attempt. Once it exists, onActivityResult forwards every result
     * to it, whatever the request code.
     */
    private CallbackManager callbackManager;
    /**
     * Built in initGoogleClient and set to null in onDestroy; connectGoogleClient and
     * stopGoogleClient check it for null before use.
     */
    GoogleApiClient googleApiClient;

    /**
     * One entry of bind_list. platform repeats the map key, and nickname is shown on the row.
     */
    private static class BindInfo {
        public String platform;
        public String nickname;
    }

    /**
     * Views are wired before initData starts the bind request, so the rows exist by the time the
     * response updates them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_account);
        this.initViews();
        this.initData();
    }

    private void initViews() {
        titleBar = (ZYTitleBar) this.findViewById(R.id.public_top);
        SettingGroupLinearLayout group = (SettingGroupLinearLayout) this.findViewById(R.id.group_title_other_platform);

        phoneBindBox = (Line_ComponentCheckBox) this.findViewById(R.id.setting_account_phone_bind);
        facebookBindBox = (Line_ComponentCheckBox) this.findViewById(R.id.setting_account_fb_bind);
        googlePlusBindBox = (Line_ComponentCheckBox) this.findViewById(R.id.setting_account_gp_bind);
        weixinBindBox = (Line_ComponentCheckBox) this.findViewById(R.id.setting_account_wx_bind);
        lineBindBox = (Line_ComponentCheckBox) this.findViewById(R.id.setting_account_line_bind);
        mailBindBox = (Line_ComponentCheckBox) this.findViewById(R.id.setting_account_mail_bind);

        // The same height and padding values are applied to all six rows below.
        final int groupHeight = Util.dipToPixel(APP.getAppContext(), 50);
        final int groupPadding = Util.dipToPixel(APP.getAppContext(), 25);
        final int boxPadding = Util.dipToPixel(APP.getAppContext(), 25);

        titleBar.setTitleRes(R.string.setting_account_setting);
        group.setGroupTitle(R.string.setting_account_other_platform_title);

        phoneBindBox.setRightTextSize(groupHeight, groupPadding);
        phoneBindBox.setTitle(R.string.setting_account_phone);
        phoneBindBox.setRightText(R.string.setting_account_status_bind);
        phoneBindBox.setRightTextBackground(R.drawable.bind_account_btn);
        // Every bind button starts disabled, so no flow can start before the bind status has been
        // applied by refreshBindViews.
        phoneBindBox.setRightTextEnable(false);
        phoneBindBox.setIcon(R.drawable.bind_type_phone);
        phoneBindBox.setIconPaddingRight(boxPadding);

        facebookBindBox.setRightTextSize(groupHeight, groupPadding);
        facebookBindBox.setTitle(R.string.setting_account_fb);
        facebookBindBox.setRightText(R.string.setting_account_status_bind);
        facebookBindBox.setRightTextBackground(R.drawable.bind_account_btn);
        facebookBindBox.setRightTextEnable(false);
        facebookBindBox.setIcon(R.drawable.bind_type_fb);
        facebookBindBox.setIconPaddingRight(boxPadding);

        googlePlusBindBox.setRightTextSize(groupHeight, groupPadding);
        googlePlusBindBox.setTitle(R.string.setting_account_gp);
        googlePlusBindBox.setRightText(R.string.setting_account_status_bind);
        googlePlusBindBox.setRightTextBackground(R.drawable.bind_account_btn);
        googlePlusBindBox.setRightTextEnable(false);
        googlePlusBindBox.setIcon(R.drawable.bind_type_gp);
        googlePlusBindBox.setIconPaddingRight(boxPadding);

        weixinBindBox.setRightTextSize(groupHeight, groupPadding);
        weixinBindBox.setTitle(R.string.setting_account_wx);
        weixinBindBox.setRightText(R.string.setting_account_status_bind);
        weixinBindBox.setRightTextBackground(R.drawable.bind_account_btn);
        weixinBindBox.setRightTextEnable(false);
        weixinBindBox.setIcon(R.drawable.bind_type_wx);
        weixinBindBox.setIconPaddingRight(boxPadding);

        lineBindBox.setRightTextSize(groupHeight, groupPadding);
        lineBindBox.setTitle(R.string.setting_account_line);
        lineBindBox.setRightText(R.string.setting_account_status_bind);
        lineBindBox.setRightTextBackground(R.drawable.bind_account_btn);
        lineBindBox.setRightTextEnable(false);
        lineBindBox.setIcon(R.drawable.bind_type_line);
        lineBindBox.setIconPaddingRight(boxPadding);

        mailBindBox.setRightTextSize(groupHeight, groupPadding);
        mailBindBox.setTitle(R.string.setting_account_mail);
        mailBindBox.setRightText(R.string.setting_account_status_bind);
        mailBindBox.setRightTextBackground(R.drawable.bind_account_btn);
        mailBindBox.setRightTextEnable(false);
        mailBindBox.setIcon(R.drawable.bind_type_mail);
        mailBindBox.setIconPaddingRight(boxPadding);

        // All six rows share this activity as their listener; onClick tells them apart by
        // reference.
        phoneBindBox.setOnClickListener(this);
        facebookBindBox.setOnClickListener(this);
        googlePlusBindBox.setOnClickListener(this);
        weixinBindBox.setOnClickListener(this);
        lineBindBox.setOnClickListener(this);
        mailBindBox.setOnClickListener(this);

        dialogHelper = new ScaledValue();
    }

    private void initData() {
        this.requestBindStatus();
        this.initSdks();
    }

    // 请求绑定列表
    final void requestBindStatus() {
        // The HTTPS client is created on the first call and reused by later calls to this method.
        if (bindListRequest == null) {
            bindListRequest = new HttpsClient(new AccountHttpsListener(this));
        }
        String requestUrl = "https://uc.bookapp.example/user/sbind/all";
        // User and locale parameters are added to the URL, and the body map, holding the user
        // name, is passed to AccountApiBase.addSignParams before sending.
        requestUrl = URL.appendUserAndLocaleParams(requestUrl);

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_name", Account.getInstance().getUserName());
        AccountApiBase.addSignParams(params);
        bindListRequest.sendRequest(requestUrl, params);
        // The progress dialog opens while the request is in flight.
        APP.showProgressDialog(getString(R.string.dealing_tip));
    }

    // 刷新绑定状态显示
    final void refreshBindViews() {
        // Phone and email rows show the bound value with binding disabled, or the default label
        // with binding enabled when the value is empty or null. It touches views, so it must run
        // on the UI thread.
        if (!TextUtils.isEmpty(boundPhone)) {
            phoneBindBox.setRightTextEnable(false);
            phoneBindBox.setText(boundPhone);
        } else {
            phoneBindBox.setRightTextEnable(true);
            phoneBindBox.setText(APP.getString(R.string.setting_account_phone));
        }

        if (!TextUtils.isEmpty(boundEmail)) {
            mailBindBox.setRightTextEnable(false);
            mailBindBox.setText(boundEmail);
        } else {
            mailBindBox.setRightTextEnable(true);
            mailBindBox.setText(APP.getString(R.string.setting_account_mail));
        }

        // The four third-party rows use the same platform strings as onClick and parseBindStatus;
        // a mismatch would leave a row unbound forever.
        this.updateBindBox(facebookBindBox, bindInfos.get("facebook"), "facebook");
        this.updateBindBox(googlePlusBindBox, bindInfos.get("google_plus"), "google_plus");
        this.updateBindBox(weixinBindBox, bindInfos.get("weixin"), "weixin");
        this.updateBindBox(lineBindBox, bindInfos.get("line"), "line");
    }

    /**
     * A present entry shows its nickname, which is empty when the response had no nick, and
     * disables binding; an absent entry shows the platform label and enables binding.
     */
    private void updateBindBox(Line_ComponentCheckBox bindBox, BindInfo info, String platform) {
        if (info != null) {
            bindBox.setRightTextEnable(false);
            bindBox.setText(info.nickname);
        } else {
            bindBox.setRightTextEnable(true);
            bindBox.setText(this.getPlatformName(platform));
        }
    }

    /**
     * Maps a platform key to its display label; an unknown key yields an empty string.
     */
    private String getPlatformName(String platform) {
        String name = "";
        if ("facebook".equals(platform)) {
            name = APP.getString(R.string.setting_account_fb);
        } else if ("google_plus".equals(platform)) {
            name = APP.getString(R.string.setting_account_gp);
        } else if ("weixin".equals(platform)) {
            name = APP.getString(R.string.setting_account_wx);
        } else if ("line".equals(platform)) {
            name = APP.getString(R.string.setting_account_line);
        } else if ("email".equals(platform)) {
            name = APP.getString(R.string.setting_account_mail);
        }
        return name;
    }

    // 绑定列表解析
    final void parseBindStatus(String resp) {
        // bindInfos is cleared first, so a non-zero code or a missing body leaves every
        // third-party row unbound, while boundPhone and boundEmail keep their previous values. For
        // example, code 0 with body {phone:"", bind_list:[{platform:"line", nick:"Reader"}]} gives
        // boundPhone "", boundEmail "" (optString default) and a single line entry with nickname
        // Reader.
        try {
            bindInfos.clear();
            JSONObject json = new JSONObject(resp);
            // optInt returns 0 when code is absent, so a response with no code field is handled as
            // success.
            int code = json.optInt("code");
            if (code == 0) {
                JSONObject body = json.optJSONObject("body");
                if (body != null) {
                    boundPhone = body.optString("phone");
                    boundEmail = body.optString("email");
                    JSONArray bindList = body.optJSONArray("bind_list");
                    if (bindList != null) {
                        for (int i = 0; i < bindList.length(); i++) {
                            // getJSONObject throws on a non-object element; the catch below then
                            // stops the loop, and entries added before that point are kept.
                            JSONObject elem = bindList.getJSONObject(i);
                            String platform = elem.optString("platform");
                            String nickname = elem.optString("nick");
                            BindInfo info = new BindInfo();
                            info.platform = platform;
                            info.nickname = nickname;
                            // A platform that appears twice keeps its later entry.
                            bindInfos.put(platform, info);
                        }
                    }
                }
            }
        } catch (JSONException ex) {
            ErrorLogger.error(ex);
        } catch (Exception ex) {
            ErrorLogger.error(ex);
        }
    }

    // 需要预载的SDK
    private void initSdks() {
        // The Facebook SDK is initialized only once per process; loginWithFacebook relies on it
        // through LoginManager.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(this.getApplicationContext());
        }
        // 初始化GooglePlay
        initGoogleClient();
        // The auth client is built once and kept for the activity's lifetime.
        if (authClient == null) {
            authClient = new AuthClientBuilder(this.getApplicationContext(), "").build();
        }
        new Thread(new HideSyncProgressRunnable(this)).start();
    }

    // 初始化Google Client
    private void initGoogleClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.f)
                .a(APP.getString(R.string.google_sign_in_id))
                .build();
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(LoginIntentBuilder.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    // 启动其他平台的登录流程
    // {@link AccountBindListener} 会收到结果
    private void startPlatformLogin(String platform) {
        // A fresh binder and helper are built on each click, and each reports through the shared
        // loginCallback.
        ThirdPartyBinder req = new ThirdPartyBinder();
        req.setListener(loginCallback);
        ThirdPartyAuthHelper helper = new ThirdPartyAuthHelper(req);
        helper.login(this.getApplicationContext(), platform);
    }

    // 使用Facebook登录
    private void loginWithFacebook() {
        // A device code of -1 stops the Facebook flow with a network-error toast, before any SDK
        // state changes.
        int code = Device.getDeviceCode(this.getApplicationContext());
        if (code == -1) {
            APP.showToast(R.string.tip_net_error);
            return;
        }

        LoginManager loginManager = LoginManager.getInstance();
        // Any cached Facebook session is cleared before the new login starts.
        loginManager.logOut();
        loginManager.setDefaultAudience(DefaultAudience.FRIENDS);
        loginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        // 登录回调
        callbackManager = CallbackManager.Factory.create();
        FacebookLoginCallback loginCallback = new FacebookLoginCallback(this);
        loginManager.registerCallback(callbackManager, loginCallback);
        loginManager.a((Activity) this, (Collection) null);
    }

    // 进入GooglePlus登录流程
    private void loginWithGoogle() {
        // Silent sign-in is tried first, with GoogleResolutionCallback receiving its result. Only
        // if that call throws does it fall back to the interactive sign-in activity, whose result
        // returns under GOOGLE_SIGN_IN_REQUEST_CODE to handleGoogleSignIn.
        APP.showProgressDialog(getString(R.string.dealing_tip));
        this.connectGoogleClient();
        try {
            LoginIntentBuilder.googleSignInApi.silentSignIn(googleApiClient).setResultCallback(new GoogleResolutionCallback(this));
        } catch (Exception ex) {
            ErrorLogger.error(ex);
            Intent intent = LoginIntentBuilder.googleSignInApi.getSignInIntent(googleApiClient);
            startActivityForResult(intent, GOOGLE_SIGN_IN_REQUEST_CODE);
        }
    }

    // 使用微信登录
    private void loginWithWeixin() {
        // The method returns early only when the app is installed, supports the API and sendReq
        // reports success. On every other path, including a failed send, an empty error is
        // reported through saveAuthMessage and a toast is shown.
        String wxAppId = SnsShare.getPlatformAppKey(
                getApplicationContext(),
                "weixin");
        IWXAPI api = WXAPIFactory.createWXAPI(
                getApplicationContext(),
                wxAppId);
        boolean ready = false;
        if (WeixinApi.isWeixinAppInstalled(this, api) &&
                WeixinApi.isWeixinSupportAPI(this, api)) {
            final SendAuth.Req authReq = new SendAuth.Req();
            authReq.scope = "snsapi_message,snsapi_userinfo,snsapi_friend";
            authReq.state = "ZY_iReader";
            ready = api.sendReq(authReq);
            APP.hideProgressDialog();
            if (ready) {
                return;
            }
        }
        this.saveAuthMessage("");
        APP.hideProgressDialog();
        APP.showToast(R.string.weixin_not_install_or_support);
    }

    // 使用LINE登录
    protected void loginWithLine() {
        try {
            // Any failure building or launching the LINE intent is only logged, with no toast and
            // no SnsShare report. A launched login returns under LINE_LOGIN_REQUEST_CODE.
            Intent loginIntent = LineLoginApi.a(this, "");
            startActivityForResult(loginIntent, LINE_LOGIN_REQUEST_CODE);
        } catch (Exception e) {
            Log.e("ERROR", e.toString());
        }
    }

    // 保存用户授权信息
    void saveAuthInfo(LoginCredential credential) {
        // This method and the two below report success, error and cancellation to SnsShare under
        // whatever pendingPlatform holds at call time.
        SnsShare.notifySuccess(pendingPlatform, credential);
    }

    // 保存授权错误信息
    final void saveAuthMessage(String msg) {
        SnsShare.notifyError(pendingPlatform, msg);
    }

    // 清空授权消息
    final void clearAuthInfo() {
        SnsShare.notifyCancel(pendingPlatform);
    }

    // Google 服务连接失败
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Closes the progress dialog that loginWithGoogle opened before showing the failure toast.
        APP.hideProgressDialog();
        APP.showToast(R.string.authorize_failure);
    }

    // Google登录前调用
    private void connectGoogleClient() {
        if (googleApiClient != null) {
            googleApiClient.a((GoogleApiClient.OnConnectionFailedListener) this);
        }
    }

    // 其他平台登录前及页面销毁时调用
    private void stopGoogleClient() {
        if (googleApiClient != null) {
            googleApiClient.c(this);
        }
    }

    // 处理Google登录结果
    private void handleGoogleSignIn(GoogleSignInResult result) {
        // On success the dialog stays open while the token is fetched; on failure it is closed
        // here.
        if (result.isSuccess()) {
            fetchGoogleToken(result.getSignInAccount());
        } else {
            APP.hideProgressDialog();
            APP.showToast(R.string.authorize_failure);
        }
    }

    // 抽取Google登录的AccessToken
    private void fetchGoogleToken(final GoogleSignInAccount acct) {
        // The token is fetched on a separate GoogleTokenThread for the signed-in account, off the
        // UI thread.
        GoogleTokenThread googleReq = new GoogleTokenThread(this, acct);
        googleReq.start();
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress dialog is closed for every returning activity, whichever flow opened it.
        APP.hideProgressDialog();

        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // This is a separate if rather than an else-if, so the mail and LINE checks below still
        // run after the Google result is handled.
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            GoogleSignInResult result = LoginIntentBuilder.googleSignInApi.getSignInResultFromIntent(data);
            this.handleGoogleSignIn(result);
        }

        // A cancelled or failed mail binding does nothing further here.
        if (requestCode == MAIL_LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // 邮箱绑定成功时刷新一下
            this.getHandler().postDelayed(new AccountRefreshRunnable2(this), 300);
        } else if (requestCode == LINE_LOGIN_REQUEST_CODE) {
            // handle Line auth result
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            // SUCCESS without a credential posts a failure runnable and returns. Otherwise the
            // token and its expiry are copied into a credential, saved and reported as success.
            // CANCEL reports "user cancel", and any other code reports "login error" and posts a
            // failure runnable.
            switch (result.getResponseCode()) {
                case SUCCESS: {
                    if (result.getLineCredential() == null) {
                        IreaderApplication.getInstance().getHandler().post(new ShowAuthorizeFailureRunnable(this));
                        return;
                    }
                    LineAccessToken token = result.getLineCredential().getAccessToken();
                    // The credential itself is labelled "line", while AccountHelper.save and
                    // saveAuthInfo both use pendingPlatform as their key.
                    LoginCredential credential = new LoginCredential("line");
                    if (result.c() != null)
                        credential.uid = result.c().b();
                    credential.accessToken = token.a();
                    credential.expiresIn = token.b();
                    AccountHelper.save(this.getApplicationContext(), pendingPlatform, credential);
                    saveAuthInfo(credential);
                    break;
                }
                case CANCEL:
                    saveAuthMessage("user cancel");
                    break;
                default:
                    saveAuthMessage("login error");
                    IreaderApplication.getInstance().getHandler().post(new AuthorizeFailureRunnable(this));
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen-view event is sent on every resume, not only on the first display.
        BEvent.gaSendScreen("ActivityAccountSetting");
    }

    @Override
    protected void onDestroy() {
        // Releases what initSdks and onClick created: the Google client goes through
        // stopGoogleClient and is then set to null, the Facebook manager is cleared, and any phone
        // dialog is dismissed so it does not outlive the activity.
        super.onDestroy();
        this.stopGoogleClient();
        if (googleApiClient != null) {
            googleApiClient.g();
        }
        googleApiClient = null;
        callbackManager = null;
        if (loginHelper != null) {
            loginHelper.dismiss();
            loginHelper = null;
        }
    }
}
