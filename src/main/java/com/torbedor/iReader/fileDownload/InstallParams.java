/*
 * A string map of install metadata tied to a download (package name, version, install and manager
 * flags, callback URL), with booleans stored as "1"/"0" or "true"/"false" text and converted to
 * and from JSON. reportInstall hands a package name to InstallCheckTask through TaskExecutor; that
 * task finds the matching completed download and calls postCallback, which sends a GET request to
 * the stored callback URL.
 */
package com.torbedor.iReader.fileDownload;

import android.text.TextUtils;

import app.image.StringUtils;
import logging.ErrorLogger;
import com.torbedor.net.TaskExecutor;
import http.HttpApiClient;

import com.torbedor.iReader.app.URL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InstallParams {
    public static final String KEY_APK_PACKAGE_NAME = "ApkPackageName";
    public static final String KEY_IS_INSTALL = "IsInstall";
    public static final String KEY_IS_2_MANAGER = "Is2Manager";
    public static final String KEY_VERSION = "version";
    public static final String KEY_VERSION_CODE = "versioncode";
    public static final String KEY_IREADER = "ireader";
    public static final String KEY_CALLBACK_URL = "callback_url";
    public static final String KEY_CALLBACK_URL_ALT = "callback_url";
    private HashMap<String, String> params;

    public InstallParams() {
        this.params = new HashMap<String, String>();
    }

    public void put(String key, String value) {
        this.params.put(key, value);
    }

    public void remove(String key) {
        this.params.remove(key);
    }

    public String get(String key) {
        // A blank key or an absent key gives "" rather than null.
        return StringUtils.isBlank(key) ? "" : this.params.containsKey(key) ? this.params.get(key) : "";
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            // No params gives an empty JSONObject; null is returned only when building the object
            // throws, after the error is logged.
            if (this.params != null && !this.params.isEmpty()) {
                for (Map.Entry<String, String> entry : this.params.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
            return json;
        } catch (Exception ex) {
            ErrorLogger.error(ex);
        }
        return null;
    }

    public boolean isSecondManager() {
        // Only the exact text "1" counts as true, which matches what setAll and fromJson write.
        return this.params.containsKey(InstallParams.KEY_IS_2_MANAGER) ? this.params.get(
                InstallParams.KEY_IS_2_MANAGER).equals("1") : false;
    }

    public boolean isInstalled() {
        return this.params.containsKey(InstallParams.KEY_IS_INSTALL) ? this.params.get(
                InstallParams.KEY_IS_INSTALL).equals("1") : false;
    }

    public boolean isIreaderEnabled() {
        // Compares without case against "true", the form String.valueOf(boolean) writes in setAll
        // and fromJson.
        return this.params.containsKey(InstallParams.KEY_IREADER) ? this.params.get(
                InstallParams.KEY_IREADER).equalsIgnoreCase("true") : false;
    }

    public String getApkPackageName() {
        return this.params.containsKey(InstallParams.KEY_APK_PACKAGE_NAME) ? this.params.get(
                InstallParams.KEY_APK_PACKAGE_NAME) : "";
    }

    public int getVersionCode() {
        // Absent gives 0; setAll and fromJson always store String.valueOf(int), which parses back,
        // but any other non-numeric text stored by put makes parseInt throw NumberFormatException.
        return this.params.containsKey(InstallParams.KEY_VERSION_CODE) ? Integer
                .parseInt(this.params.get(InstallParams.KEY_VERSION_CODE)) : 0;
    }

    /**
     * 写入Install参数到InstallParams里面
     */
    public final void setAll(String url, String packageName, String version, int versionCode,
                             boolean isIreader, boolean isInstall, boolean is2Manager) {
        // Booleans become "1"/"0", except isIreader, which becomes "true"/"false"; the getters
        // above read those same forms.
        this.put(InstallParams.KEY_IS_INSTALL, isInstall ? "1" : "0");
        this.put(InstallParams.KEY_APK_PACKAGE_NAME, packageName);
        this.put(InstallParams.KEY_IS_2_MANAGER, is2Manager ? "1" : "0");
        this.put(InstallParams.KEY_VERSION, version);
        this.put(InstallParams.KEY_VERSION_CODE, String.valueOf(versionCode));
        this.put(InstallParams.KEY_VERSION, version);
        this.put(InstallParams.KEY_IREADER, String.valueOf(isIreader));
        this.put(InstallParams.KEY_CALLBACK_URL, url);
    }

    public static final InstallParams fromJson(JSONObject json) {
        InstallParams params = new InstallParams();
        if (json != null) {
            try {
                // Defaults when a key is missing: install "1", package name, manager flag and
                // callback URL "", version "" from optString, version code 0 and ireader false. A
                // null json yields an empty params object.
                String isInstall = json.optString(InstallParams.KEY_IS_INSTALL, "1");
                String packageName = json.optString(InstallParams.KEY_APK_PACKAGE_NAME, "");
                String is2Manager = json.optString(InstallParams.KEY_IS_2_MANAGER, "");
                String version = json.optString(InstallParams.KEY_VERSION);
                int versionCode = json.optInt(InstallParams.KEY_VERSION_CODE);
                boolean isIreader = json.optBoolean(InstallParams.KEY_IREADER, false);
                String url = json.optString(InstallParams.KEY_CALLBACK_URL, "");

                String isDiffUpdate = json.optString("isDiffUpdate");
                // isDiffUpdate and updateURL are copied only when isDiffUpdate is present and
                // non-empty; otherwise neither key is set.
                if (!TextUtils.isEmpty(isDiffUpdate))
                {
                    params.put("isDiffUpdate", isDiffUpdate);
                    params.put("updateURL", json.optString("updateURL"));
                }

                params.put(InstallParams.KEY_IS_INSTALL, isInstall);
                params.put(InstallParams.KEY_APK_PACKAGE_NAME, packageName);
                params.put(InstallParams.KEY_IS_2_MANAGER, is2Manager);
                params.put(InstallParams.KEY_VERSION, version);
                params.put(InstallParams.KEY_VERSION_CODE, String.valueOf(versionCode));
                params.put(InstallParams.KEY_VERSION, version);
                params.put(InstallParams.KEY_IREADER, String.valueOf(isIreader));
                params.put(InstallParams.KEY_CALLBACK_URL, url);
            } catch (Exception e) {
                ErrorLogger.error(e);
            }
        }
        return params;
    }

    public static final void reportInstall(String packageName) {
        if (!StringUtils.isEmpty(packageName)) {
            // An empty package name is ignored; otherwise the lookup of matching downloads runs as
            // an InstallCheckTask passed to TaskExecutor.
            TaskExecutor.execute(new InstallCheckTask(packageName));
        }
    }

    public static final void postCallback(String url, String type) {
        // while installed report the installation to server
        if (!StringUtils.isEmpty(url)) {
            // Assumes the URL already has a query string; for example "cb?id=7" with type
            // "install" becomes "cb?id=7&app_callback_type=install" before URL.appendUserParams
            // adds the user parameters.
            url = url + "&app_callback_type=" + type;// 结果回调地址,手动安装需要返回安装的状态
            HttpApiClient httpApiClient = new HttpApiClient();
            // The reply is discarded: EmptyHttpListener ignores every event, so the outcome of the
            // request is not checked.
            httpApiClient.setListener(new EmptyHttpListener());
            httpApiClient.get(URL.appendUserParams(url));
        }
    }
}
