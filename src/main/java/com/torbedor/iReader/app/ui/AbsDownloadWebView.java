package com.torbedor.iReader.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Web view that app download pages register with: the page names the script function that gets
 * the app's install and download states (RegisterApkMethod).
 */
public abstract class AbsDownloadWebView extends WebView {

    /**
     * The page callback for app states: Callback is the function name, PackageName (optional)
     * limits it to one app.
     */
    public static class RegisterApkMethod {
        public String callbackName;
        public String packageName;

        public void parse(JSONObject data) {
            callbackName = data.optString("Callback", "");
            packageName = data.optString("PackageName", "");
        }

        public boolean isActive() {
            return callbackName != null && callbackName.length() > 0;
        }
    }

    private RegisterApkMethod registerApkMethod;
    protected boolean statusChanged;

    public AbsDownloadWebView(Context context) {
        super(context);
    }

    public AbsDownloadWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterApkMethod getRegisterApkMethod() {
        return registerApkMethod;
    }

    public void setRegisterApkMethod(RegisterApkMethod method) {
        registerApkMethod = method;
    }

    /**
     * The page asks to be told download changes again.
     */
    public void notifyStatusChanged(boolean changed) {
        statusChanged = changed;
    }
}
