/*
 * Provides the shared sign-in machinery that concrete login screens extend. onCreate reads the
 * launch extras, sets up the Facebook SDK, an optional Google API client and an AuthClient, and
 * registers a local broadcast receiver for the exit action. It then hands layout to the subclass
 * through initLayout. Subclasses choose a platform by setting loginPlatform and calling one of the
 * start methods. Results from external sign-in screens come back through onActivityResult, which
 * routes by request code to the Google or LINE handling, and outcomes are reported through
 * SnsShare under loginPlatform.
 */
package com.torbedor.iReader.account.Login.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jhq.fenai.R;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torbedor.iReader.account.AccountBindListener;
import com.torbedor.iReader.account.AccountCallback3;
import com.torbedor.iReader.account.AccountChangeListener;
import com.torbedor.iReader.account.AccountLoginCallback;
import com.torbedor.iReader.account.AccountManager;
import com.torbedor.iReader.account.AccountType;
import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.PhoneLoginHelper;
import com.torbedor.iReader.account.SubmitClickListener;
import com.torbedor.iReader.account.ThirdPartyAuthHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.FragmentActivityBase;
import com.torbedor.iReader.tools.LOG;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import client.AuthClient;
import client.AuthClientBuilder;
import logging.ErrorLogger;
import signin.LoginIntentBuilder;
import app.share.AccountHelper;
import app.share.LoginCredential;
import app.share.SnsShare;
import app.share.WeixinApi;

/**
 * Implements OnConnectionFailedListener so the activity can be passed to enableAutoManage and
 * receive Google client connection failures in onConnectionFailed.
 */
public abstract class LoginBaseActivity extends FragmentActivityBase implements
        GoogleApiClient.OnConnectionFailedListener {

    public static final String TAG = "LoginActivity";

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares requestCode
     * against the Google and LINE values, so these values must stay distinct.
     */
    public static final int REQUEST_CODE_UNUSED = 1001;
    public static final int REQUEST_CODE_GOOGLE_SIGN_IN = 1002;
    public static final int REQUEST_CODE_LINE_LOGIN = 1003;

    /**
     * Any Intent with this action sent through LocalBroadcastManager reaches exitReceiver between
     * registerExitReceiver in onCreate and unregisterExitReceiver in onDestroy.
     */
    public static final String ACTION_EXIT_LOGIN = "com.torbedor.iReader.account.LoginActivity.exit";
    /**
     * The string under this key is kept in launchData on create and handed back unchanged in the
     * result Intent by finishWithResult(true).
     */
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_LAUNCHER_BY = "LauncherBy";
    public static final String EXTRA_LAUNCHER_FOR = "LauncherFor";
    public static final String EXTRA_LOGIN_PHONE_NUM = "LoginPhoneNum";
    
    /**
     * Replaced with a new instance on every loginWithPhone call, so it only ever holds the most
     * recent phone and code attempt.
     */
    protected AccountManager smsLoginHelper;
    protected PhoneLoginHelper phoneLoginHelper;
    /**
     * Rebuilt in each loginWithToken call and wired to tokenCallback and thirdPartyCallback before
     * the platform login starts.
     */
    protected SubmitClickListener tokenLoginHelper;
    /**
     * Left null when Google Play services is not available at create time, until startGoogleSignIn
     * builds it on demand; set to null again in onDestroy.
     */
    public GoogleApiClient googleApiClient;
    protected AccountCallback3 accountListener;
    /**
     * Created only by startFacebookLogin; while it is non-null, onActivityResult forwards every
     * result to it.
     */
    protected CallbackManager facebookCallbackManager;     //facebook
    protected LoginRecordHelper loginTracker = new LoginRecordHelper();
    protected AccountLoginCallback smsCallback=new LoginStateListener(this);
    protected AccountChangeListener       thirdPartyCallback=new AccountSwitchListener(this);
    protected String launchData;
    /**
     * Countdown value that requestPhoneVerifyCode sets to 120; a new one is created in each
     * onCreate.
     */
    public ScaledValue timer;
    protected  LauncherByType launcherType;
	/**
	 * Platform key for the attempt in progress. Every SnsShare notification and the LINE
	 * credential save use it, so it has to be set before a result comes back.
	 */
	public  String loginPlatform;
	protected  AccountBindListener tokenCallback  =new ThirdPartyBindCallback(this);
    AuthClient                  authClient;
    protected BroadcastReceiver exitReceiver=new LoginExitReceiver(this);
    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Extras are optional: with no Intent or no extras, launchData and launcherType stay null.
        // A failing cast of the serializable extra is logged and also leaves launcherType null.
        if ( intent!= null) {
            Bundle bundle = intent.getExtras();
            if ( bundle != null) {
                launchData = bundle.getString(EXTRA_DATA);
                try {
                    launcherType = (LauncherByType) bundle.getSerializable(EXTRA_LAUNCHER_BY);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }

        // Timer and login services are created before initLayout runs, so subclass layout code can
        // already use them.
        timer=new ScaledValue();
        initLoginServices();
        registerExitReceiver();
        initLayout();
    }
    protected  void registerExitReceiver(){
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver,new IntentFilter(ACTION_EXIT_LOGIN));
    }
    protected  void unregisterExitReceiver(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
        // Called from onDestroy; clearing the field drops the last reference to the receiver once
        // it is unregistered.
        exitReceiver=null;
    }

   protected  void initLoginServices(){
        initFacebookSdk();
        // Zero is ConnectionResult.SUCCESS, so the Google client is only built up front when Play
        // services is usable.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable((Context) this) == 0)
            buildGoogleApiClient();
        // The auth client is built at most once per instance; later calls reuse the existing one.
        if(authClient==null) {
            AuthClientBuilder builder = new AuthClientBuilder(getApplicationContext(), "");
            authClient = builder.build();
        }
        // ResetLoginRunnable runs on its own new thread, so it does not hold up onCreate.
        new Thread(new ResetLoginRunnable(this)).start();
    }
    protected  void initFacebookSdk(){
        // Called from both initLoginServices and onResume; once the SDK is initialized, repeat
        // calls do nothing.
        if(!FacebookSdk.isInitialized())
            FacebookSdk.sdkInitialize(getApplicationContext());
    }
    @Override
    protected void onResume() {
        super.onResume();
        initFacebookSdk();
    }


    protected void buildGoogleApiClient() {
        GoogleSignInOptions options= new GoogleSignInOptions.Builder(GoogleSignInOptions.f).a(APP.
                getString(R.string.google_sign_in_id)).build();

        // enableAutoManage ties the client connection to this activity's lifecycle and sends
        // connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(LoginIntentBuilder.GOOGLE_SIGN_IN_API,options).build();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress dialog shown by startGoogleSignIn is hidden on any result before routing.
        APP.hideProgressDialog();
        // Results are forwarded without checking the request code, so the Facebook callback
        // manager sees every result first.
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // The Google result is parsed from the returned Intent; handleGoogleSignInResult treats a
        // null or unsuccessful result as a failure.
        if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
            GoogleSignInResult result = LoginIntentBuilder.googleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        }
        else if (requestCode == REQUEST_CODE_LINE_LOGIN)
        {
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            switch (result.getResponseCode()) {
                case SUCCESS: {
                    // Login successful
                    if(result.getLineCredential()==null)
                    {
                        IreaderApplication.getInstance().getHandler().post(new AuthorizeFailureRunnable(this));
                    }
                    else {
                        // The token values are copied into a credential, saved under
                        // loginPlatform, then reported as success. The uid is filled only when
                        // that part of the result is present.
                        LineAccessToken accessToken = result.getLineCredential().getAccessToken();
                        LoginCredential credential = new LoginCredential("line");
                        if (result.c() != null)
                            credential.uid = result.c().b();
                        credential.accessToken = accessToken.a();
                        credential.expiresIn = accessToken.b();
                        AccountHelper.save(getApplicationContext(), loginPlatform, credential);
                        persistLoginInfo(credential);
                    }
                    break;
                }
                // A user cancel only reports an error to SnsShare; unlike other failures, no
                // failure runnable is posted.
                case CANCEL: {
                    // Login canceled by user
                    reportLoginError("user cancel");
                    break;
                }
                default: {
                    // Login canceled due to other error
                    reportLoginError("login error");
                    IreaderApplication.getInstance().getHandler().post(new LineAuthorizeFailureRunnable(this));
                }
            }
        }
    }


    /**
     * Each call builds a new SubmitClickListener with both callbacks attached, then starts the
     * third-party login for the given platform key. LoginDialogActivity calls this before setting
     * loginPlatform and starting the SDK flow.
     */
    protected void loginWithToken(String platform){
        tokenLoginHelper = new SubmitClickListener();
        tokenLoginHelper.setListener(tokenCallback);
        tokenLoginHelper.setChangeListener(thirdPartyCallback);
        new ThirdPartyAuthHelper(tokenLoginHelper).login(getApplicationContext(),platform);
    }
    protected  void startGoogleSignIn(){
        // Progress is hidden later by onActivityResult or by the failure paths in
        // onConnectionFailed and handleGoogleSignInResult.
        APP.showProgressDialog(getString(R.string.dealing_tip));
        if (googleApiClient == null)
            buildGoogleApiClient();
        startGoogleAutoManage();
        // Silent sign-in is tried first. If that call throws, the interactive sign-in Intent is
        // launched with REQUEST_CODE_GOOGLE_SIGN_IN, so its result arrives through
        // onActivityResult.
        try {
            LoginIntentBuilder.googleSignInApi.silentSignIn(googleApiClient).setResultCallback(new GoogleResolutionCallback(this));
        } catch (Exception e) {
            ErrorLogger.log(e);
            startActivityForResult(LoginIntentBuilder.googleSignInApi.getSignInIntent(googleApiClient), REQUEST_CODE_GOOGLE_SIGN_IN);
        }

    }

    protected void startWeChatLogin()
    {
        String appid= SnsShare.getPlatformAppKey(getApplicationContext(), "weixin");
        IWXAPI wxApi= WXAPIFactory.createWXAPI(getApplicationContext(),appid);
        APP.showProgressDialog(getString(R.string.dealing_tip));
        // When the app is missing or its API is unsupported, an error with an empty message is
        // reported, progress is hidden and no request is sent.
        if (!WeixinApi.isWeixinAppInstalled(this, wxApi)
                || !WeixinApi.isWeixinSupportAPI(this, wxApi)) {
            reportLoginError("");
            APP.hideProgressDialog();
            APP.showToast(R.string.weixin_not_install_or_support);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_message,snsapi_userinfo,snsapi_friend";
        req.state = "ZY_iReader";
        // The send result is only logged; the authorization response is not handled in this class.
        boolean flag=wxApi.sendReq(req);
        LOG.I("weixin", "flag=" + flag);
        APP.hideProgressDialog();
    }

    public void requestPhoneVerifyCode(String countryCode,String phone,int scene){
        // The countdown starts at 120 before the code is sent. A new helper is used for each
        // request, and scene is passed through unchanged.
        timer.setValue(120);
        phoneLoginHelper = new PhoneLoginHelper();
    	phoneLoginHelper.setCountryCode(countryCode);
        phoneLoginHelper.setListener(accountListener);
        phoneLoginHelper.sendPcode(phone, scene, false);
    }

    public void loginWithPhone(AccountType type, String phone, String code, String regionCode)
    {
        smsLoginHelper =  new com.torbedor.iReader.account.AccountManager();
        smsLoginHelper.setLoginCallback(smsCallback);
        smsLoginHelper.setChangeListener(thirdPartyCallback);
        // The region code is sent as the country_code extra only when it is non-empty; otherwise
        // no extra parameters are set.
        if ( !TextUtils.isEmpty(regionCode)) {
            Map<String,String> extra = new HashMap<String, String>();
            extra.put("country_code",regionCode);
            smsLoginHelper.setExtraParams(extra);
        }
        smsLoginHelper.login(type, phone, code);
    }


	protected void startLineLogin()
	{
		// Exceptions from building or starting the LINE Intent are logged and swallowed, so no
		// result arrives for that attempt.
		try {

			Intent loginIntent = LineLoginApi.a(this, "");
			startActivityForResult(loginIntent, REQUEST_CODE_LINE_LOGIN);

		} catch (Exception e) {
			android.util.Log.e("ERROR", e.toString());
		}
	}

    protected void startFacebookLogin() {
        // Without network the attempt ends at once with a toast and a parameter error for
        // loginPlatform.
        if (Device.getDeviceCode(getApplicationContext()) == DeviceInfor.NET_UNAVAILABLE) {
            APP.showToast(R.string.tip_net_error);
            reportParamError();
            return ;
        }
        LoginManager man = LoginManager.getInstance();
        // Logging out first clears any earlier session. A new CallbackManager replaces the old
        // one, so this attempt's callback is the one registered for results.
        man.logOut();
        man.setDefaultAudience(DefaultAudience.FRIENDS);
        man.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        facebookCallbackManager = CallbackManager.Factory.create();
        FacebookLoginCallback callback = new FacebookLoginCallback(this);
        man.registerCallback(facebookCallbackManager, callback);
        man.a((Activity) this, (Collection) null);
    }

    public  ScaledValue    getTimer(){
        return  timer;
    }

    /**
     * These wrappers report the outcome under the current loginPlatform and rely on the caller
     * having set it.
     */
    public  void persistLoginInfo(LoginCredential credential){
        SnsShare.notifySuccess(loginPlatform, credential);
    }
    public  void reportLoginError(String msg){
        SnsShare.notifyError(loginPlatform, msg);
    }
    protected void clearLoginState(){
        SnsShare.notifyCancel(loginPlatform);
    }
    protected void reportParamError(){
        SnsShare.notifyError(loginPlatform,"Params is Error!");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        APP.hideProgressDialog();
        APP.showToast(R.string.authorize_failure);
    }

    private void handleGoogleSignInResult(GoogleSignInResult result)
    {
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            loginWithGoogleAccount(acct);
        }
        else
        {
            APP.hideProgressDialog();
            APP.showToast(R.string.authorize_failure);
        }
    }
    private  void loginWithGoogleAccount(final GoogleSignInAccount acct)
    {
        // Account handling for a successful sign-in runs on GoogleSignInThread, off the main
        // thread.
        new GoogleSignInThread(this,acct).start();

    }

    protected void finishWithResult(boolean success)
    {
        // On success the original launchData goes back under EXTRA_DATA with RESULT_OK; otherwise
        // RESULT_CANCELED is set with no data. The activity finishes either way.
        if (success)
        {
            Intent intent=new Intent();
            intent.putExtra(EXTRA_DATA,launchData);
            setResult(Activity.RESULT_OK,intent);
        }
        else
            setResult(Activity.RESULT_CANCELED);
        finish();
    }


   @Override
    public boolean isEnableGuesture() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Google client is detached from this activity before the receiver is unregistered and
        // the references are dropped.
        stopGoogleAutoManage();
        unregisterExitReceiver();
        if (googleApiClient != null)
            googleApiClient.g();

        this.googleApiClient = null;
        this.accountListener = null;
        this.facebookCallbackManager = null;

    }

    protected void stopGoogleAutoManage() {
        if (googleApiClient != null)
            googleApiClient.c(this);
    }

    protected void startGoogleAutoManage() {
        if (googleApiClient != null)
            googleApiClient.a((GoogleApiClient.OnConnectionFailedListener) this);
    }
    /**
     * Maps the launch type to a label used in analytics events; null, Unknow and any value not
     * listed all give "Unknow".
     */
    public String launcherTypeName(LauncherByType type) {
        if (type == null || type == LauncherByType.Unknow) {
            return "Unknow";
        } else if (type == LauncherByType.Person) {
            return "Person";
        } else if (type == LauncherByType.ExitApp) {
            return "ExitApp";
        } else if (type == LauncherByType.Cloud) {
            return "Cloud";
        } else if (type == LauncherByType.QRCode) {
            return "QRCode";
        } else if (type == LauncherByType.JSAuthor) {
            return "JSAuthor";
        } else if (type == LauncherByType.JSSwitchUser) {
            return "JSSwitchUser";
        } else if (type == LauncherByType.OpenAuthor) {
            return "OpenAuthor";
        } else if (type == LauncherByType.AppLock) {
            return "AppLock";
        } else if (type == LauncherByType.OnlineShop) {
            return "OnlineShop";
        } else if (type == LauncherByType.Welcome) {
            return "Welcome";
        } else if (type == LauncherByType.JSChangePwd) {
            return "";
        } else if (type == LauncherByType.JSBindPhone) {
            return "JSBindPhone";
        }else if (type == LauncherByType.SEARCH) {
            return "SEARCH";
        } else if (type == LauncherByType.AUTOBUY) {
            return "AUTOBUY";
        } else {
            return "Unknow";
        }

    }
    /**
     * Called at the end of onCreate, after the login services and exit receiver are set up.
     */
    public abstract void initLayout();

}
