package web.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.torbedor.iReader.DB.TempKeyValueStore;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.NativeUrlHandler;
import com.torbedor.iReader.setting.ui.ActivityAccountSetting;
import com.torbedor.iReader.uploadicon.UploadIconHelper;

import org.json.JSONObject;

import app.image.AppPackageUtil;

/**
 * Account and app actions of the web pages' do_command: share token, phone binding, login and
 * registration, password, avatar photo and launching a partner app.
 */
public class MiscJsCallback {

    /**
     * Keeps the share token of the page; pages read it back with GetData("ShareToken").
     */
    public void setToken(JSONObject command) {
        JSONObject data = command.optJSONObject("Data");
        TempKeyValueStore.getInstance().set("ShareToken", data == null ? "" : data.optString("Token"));
    }

    public void bindPhoneNum(JSONObject data) {
        NativeUrlHandler.handleUrl("native://bindphone", "webJs");
    }

    public void bindPhone(Activity activity, JSONObject data) {
        NativeUrlHandler.handleUrl("native://bindphone", "webJs");
    }

    /**
     * Registration and third-party login both go through the login screen; the page is reloaded
     * when it returns (request 28672).
     */
    public void autoRegister(JSONObject data) {
        openLogin(APP.getCurrActivity());
    }

    public void authorize(Activity activity, JSONObject data) {
        openLogin(activity);
    }

    private void openLogin(Activity activity) {
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 28672);
        }
    }

    public void modifyPassword(Activity activity, JSONObject data) {
        activity.startActivity(new Intent(activity, ActivityAccountSetting.class));
    }

    /**
     * The sign-in SDKs here keep no session of their own, so there is nothing to clear.
     */
    public void clearSdkOauth(JSONObject data) {
    }

    /**
     * Takes a photo for the avatar; ActivityOnline crops it (requests 186 and 187).
     */
    public void takePhoto(Activity activity, JSONObject data) {
        activity.startActivityForResult(UploadIconHelper.createCaptureIntent(activity), 186);
    }

    /**
     * Opens the partner app (PackageName) when installed, otherwise its page (Url).
     */
    public void launchTing(Activity activity, WebView webView, JSONObject data) {
        String packageName = data.optString("PackageName");
        if (!TextUtils.isEmpty(packageName) && AppPackageUtil.isInstalled(activity, packageName)) {
            AppPackageUtil.launchApp(activity, packageName);
        } else if (!TextUtils.isEmpty(data.optString("Url"))) {
            APP.openCustomTab(data.optString("Url"));
        }
    }
}
