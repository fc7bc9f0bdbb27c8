/*
 * Bridges JavaScript requests from download web pages to native APK handling. Actions parsed from
 * JSON start, resume or pause downloads, launch or install apps and open URLs. Status reports go
 * back into the page through JsActionHandler.callJs. AppStatusInfo merges a download record with
 * the installed-package state into one status object, which serves both batch queries from
 * checkAppStatus and pushes from onInstall and notifyDownloadStatus. Pushes reach the page only
 * after a RegisterProgressCallback action has stored a callback on the web view.
 */
package web.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.webkit.WebView;

import app.image.AppPackageUtil;
import app.image.StringUtils;
import logging.ErrorLogger;

import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.app.ui.AbsDownloadWebView;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.apk.ApkDownloadManager;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.tools.FILE;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadJsCallback{

    /**
     * Action names that switchAppDownload compares case-insensitively against its action argument.
     */
    private String downloadAction = "download";
    private String openAction = "open";
    private String installAction = "install";
    private String pauseAction = "pause";
    private String uninstallAction = "uninstall";

    /**
     * apk行为
     */
    public void switchAppDownload(Activity activity, String action, String data) {
        // Empty action or data returns at once; malformed JSON is logged and no action runs.
        try {
            if (StringUtils.isEmpty(action) || StringUtils.isEmpty(data)) {
                return;
            }
            JSONObject json = new JSONObject(data);
            // Missing ApkUrl yields an empty URL, which is still handed to
            // DownloadTaskParser.parse.
            String url = json.optString("ApkUrl", "");
            DownloadInfo downloadInfo = DownloadTaskParser.parse(json, url);
            if (action.equalsIgnoreCase(downloadAction)) {
                ApkDownloadManager.resumeOrDownload(activity, downloadInfo);

            } else if (action.equalsIgnoreCase(openAction)) {
                // Open falls back to resumeOrDownload when the record has no extra or the package
                // is not installed.
                if (downloadInfo.extra != null && AppPackageUtil.isInstalled(activity, downloadInfo.extra.getApkPackageName())) {
                    AppPackageUtil.launchApp(activity, downloadInfo.extra.getApkPackageName());
                } else {
                    ApkDownloadManager.resumeOrDownload(activity, downloadInfo);

                }
            } else if (action.equalsIgnoreCase(installAction)) {
                // Install uses the file already on disk; if it is absent the download is started
                // or resumed instead.
                String filePath = downloadInfo.getFilePath();
                if (FILE.isExist(filePath)) {
                    AppPackageUtil.installApk(activity, filePath);
                } else {
                    ApkDownloadManager.resumeOrDownload(activity, downloadInfo);
                }
            } else if (action.equalsIgnoreCase(pauseAction)) {
                // Pause identifies the task by its file path, not by its URL.
                DownloadManager.getInstance().pause(downloadInfo.getFilePath());

            } else if (action.equalsIgnoreCase(uninstallAction)) {
            }

        } catch (JSONException e) {
            ErrorLogger.error(e);
        }
    }


    /**
     * 加载在线页面
     */
    public void openGameCenterUrl(Activity activity, JSONObject data) {
        // When data is null or has no Data key the URL stays empty and nothing is opened.
        String url = "" ;
        if (data != null ) {
              url = data.optString("Data", "");
        }

        if(!StringUtils.isEmpty(url)) {
            Online.startOnlineURL(activity, url, true);
        }
    }

    /**
     * 加载页面，没有标题栏
     */
    public void openFullScreenWeb(Activity activity, JSONObject data) {
        String url = "" ;
        if (data != null ) {
             url = data.optString("Data", "");
        }

        if(!StringUtils.isEmpty(url)) {
            Online.openWebNoTitle(activity, url);
        }
    }

    /**
     * Synchronized, so concurrent calls on one instance run one at a time; null data and unknown
     * action names are ignored.
     */
    public synchronized void handleAppAction(Activity activity, AbsDownloadWebView downloadWebView, String actionName,
                                            JSONObject data) {
        if (!StringUtils.isEmpty(actionName) && data != null) {

            if (actionName.equalsIgnoreCase("addSoft")) {               //下载包相关
                addSoftApk(activity, data);

            } else if (actionName.equalsIgnoreCase("UseApp")) {         //apk等操作
                useApp(activity, downloadWebView, data);
            }
        }
    }

    /**
     * 下载App
     *
     * @param data data为要下载的信息
     */
    private void addSoftApk(Activity activity, JSONObject data) {

        // Parses the whole data object, with no separate URL, and hands the task to
        // ApkDownloadManager.resumeOrDownload.
        ApkDownloadManager.resumeOrDownload(activity, DownloadTaskParser.parse(data));
    }

    /**
     * APK相关操作
     */
    private void useApp(Activity activity, AbsDownloadWebView downloadWebView, JSONObject data) {
        try {
            // Missing keys default to empty strings, so an absent AppAction matches no branch.
            String url = data.optString("Url", "");
            String action = data.optString("AppAction", "");

            if (action.equalsIgnoreCase("apkDown")) {               //下载并安装App
                downloadApk(activity, url, data
                        .optJSONObject("AppData"));

            } else if (action.equalsIgnoreCase("apkPage")) {        //打开app下载页

                Online.openWebNoTitle(activity, url);

            } else if (action.equalsIgnoreCase("CheckAppStatus")) { //批量检测app的状态（是否已安装、下载中、已下载未安装）
                // The cast requires the AbsDownloadWebView instance to also be a WebView.
                checkAppStatus(activity, (WebView) downloadWebView, data);

            } else if (action.equalsIgnoreCase("RegisterDownloadedCallback")) { //不做处理

            } else if (action.equalsIgnoreCase("BeginHtmlGame")) {  //打开游戏包
                Online.openWebNoTitle(activity, url);

            } else if (action.equalsIgnoreCase("OpenApp")) {        //打开App
                String pkgName = data.optString("packName");
                AppPackageUtil.launchApp(activity, pkgName);

            } else if (action.equalsIgnoreCase("RegisterProgressCallbackSingle")) { //监听单个App状态的回调（安装成功、下载中、已下载未安装）
                // The Single and Batch branches run identical code.
                AbsDownloadWebView.RegisterApkMethod appUrl = new AbsDownloadWebView.RegisterApkMethod();
                appUrl.parse(data);
                downloadWebView.setRegisterApkMethod(appUrl);

            } else if (action.equalsIgnoreCase("RegisterProgressCallbackBatch")) {//监听多个App状态的回调（安装成功、下载中、已下载未安装）
                AbsDownloadWebView.RegisterApkMethod appUrl = new AbsDownloadWebView.RegisterApkMethod();
                appUrl.parse(data);
                downloadWebView.setRegisterApkMethod(appUrl);
            }

        } catch (Exception e) {
            // Any exception thrown in a branch, including a failed cast, is logged and the request
            // is dropped.
            ErrorLogger.error(e);
        }
    }

    /**
     * 下载apk
     *
     * @param url      网址
     */
    private void downloadApk(Activity activity, String url, JSONObject data) {
        // AppData may be null when the key is absent; it is passed to the parser unchanged.
        DownloadInfo downloadInfo = DownloadTaskParser.parse(data, url);
        ApkDownloadManager.resumeOrDownload(activity, downloadInfo);
    }

    /**
     * 检测app的状态
     */
    public void checkAppStatus(Activity activity, WebView webView, JSONObject data) {
        try {
            String callback = data.optString("Callback", "");
            // getJSONArray throws when AppList is missing; the exception is caught below and no
            // callback is sent.
            JSONArray apps = data.getJSONArray("AppList");
            int count = apps == null ? 0 : apps.length();
            JSONObject nObj = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject app;
            for (int i = 0; i < count; i++) {
                app = apps.getJSONObject(i);
                // Each entry needs PackageName and Id, or getString throws and the whole batch is
                // abandoned. Entries with an empty package name are skipped.
                String pkg = app.getString(AppStatusInfo.KEY_PACKAGE_NAME);
                String id = app.getString(AppStatusInfo.KEY_ID);
                String apkName = app.optString(AppStatusInfo.KEY_APK_NAME, "");
                if (!StringUtils.isEmpty(pkg)) {
                    AppStatusInfo info = new AppStatusInfo(pkg, id, apkName);
                    JSONObject statusJson = info.toStatusJson(activity);
                    if (statusJson != null) {
                        array.put(statusJson);
                    }
                }
            }
            // The page receives an object of the form {"result":[...]} with one status object per
            // accepted entry, in input order.
            nObj.put("result", array);
            String nStr = nObj.toString();
            // Delivery is posted to the UI thread because WebView calls must run there.
            activity.runOnUiThread(new ProgressCallbackTask(this, webView, callback, nStr));

        } catch (JSONException e) {
        }
    }

    /**
     * Reports a newly installed package. The empty apkName makes toStatusJson search the
     * install-type downloads by package name.
     */
    public void onInstall(CustomWebView customWebView, String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return;
        }
        AppStatusInfo info = new AppStatusInfo(packageName, "", "");
        AbsDownloadWebView.RegisterApkMethod method = customWebView.getRegisterApkMethod();
        if (method != null) {
            String statusJson = info.toStatusJson(customWebView.getContext()).toString();
            JsActionHandler.callJs(customWebView, method.callbackName, statusJson);
        }
    }

    /**
     * Holds one app's identifiers. toStatusJson turns them into the status object the page
     * receives.
     */
    private static final class AppStatusInfo {

        //data
        private static final String KEY_PACKAGE_NAME = "PackageName";
        private static final String KEY_ID = "Id";
        private static final String KEY_STATUS = "Status";
        private static final String KEY_VERSION = "Version";
        private static final String KEY_PROGRESS = "Progress";
        private static final String KEY_APK_NAME = "ApkName";

        //status
        private static final int STATUS_NONE = 100;//无状态
        /**
         * Codes sent to the page in the Status field.
         */
        private static final int STATUS_DOWNLOADING = 200;//下载中
        private static final int STATUS_INSTALLED = 300;//已安装
        private static final int STATUS_DOWNLOADED = 400;//已下载未安装
        private static final int STATUS_PAUSED = 500;//下载暂停
        private static final int STATUS_ERROR = 600;//错误

        public String packageName;
        public String appId;
        public String apkName;

        /**
         * apkName decides how toStatusJson finds the download record. Empty means search by
         * package name; otherwise look up by download path.
         */
        private AppStatusInfo(String packageName, String appId, String apkName) {
            this.packageName = packageName;
            this.appId = appId;
            this.apkName = apkName;
        }

        /**
         * Derives Status in two steps: first from the download record's state, then, if that gives
         * none or downloaded, from the installed package.
         */
        protected JSONObject toStatusJson(Context context) {
            JSONObject json = new JSONObject();
            try {
                int status = STATUS_NONE;
                DownloadInfo downloadInfo = null;

                int versionCode = -1;
                double progress = 0;
                // Computed even when apkName is empty, though only the else branch uses it.
                String downloadPath = FileDownloadConfig.getDownloadPath(apkName);

                if (StringUtils.isEmpty(apkName)) {
                    List<DownloadInfo> infos = DownloadManager.getInstance().getInfosByType(DownloadInfo.TYPE_INSTALL);
                    int count = infos == null ? 0 : infos.size();
                    // The loop ends with either the first install-type record whose package name
                    // matches or null.
                    for (int i = 0; i < count; ++i) {
                        downloadInfo = infos.get(i);
                        if (downloadInfo.extra != null && !StringUtils.isEmpty(packageName) && !StringUtils.isEmpty(downloadInfo.extra.getApkPackageName())
                                && downloadInfo.extra.getApkPackageName().equals(packageName)) {
                            break;
                        }
                        // 没有匹配到时不使用最后一项
                        downloadInfo = null;
                    }
                } else {
                    downloadInfo = DownloadManager.getInstance().getInfo(downloadPath);
                }

                if (downloadInfo != null) {
                    // Progress is copied from any found record, whatever its status.
                    progress = downloadInfo.fileInfo.progress;
                    int downloadStatus = downloadInfo.fileInfo.status;
                    switch (downloadStatus) {
                        // A record status of 1 maps to downloading and 2 to paused, but only when
                        // autoStatus is false; otherwise Status stays none.
                        case 1:
                            if (!downloadInfo.autoStatus) {
                                status = STATUS_DOWNLOADING;
                            }
                            break;
                        case 2:
                            if (!downloadInfo.autoStatus) {
                                status = STATUS_PAUSED;
                            }
                            break;
                        case 4:
                            // Status 4 counts as downloaded only if the file still exists on disk.
                            if (FILE.isExist(downloadInfo.getFilePath())) {
                                status = STATUS_DOWNLOADED;
                            }
                            break;
                        default:
                            break;
                    }
                }

                // A downloading or paused app is never checked for installation. For a found
                // record, installed requires an equal version code: a downloaded file at version
                // 12 with version 11 installed reports Status 400 and Version 11.
                if (status == STATUS_NONE || status == STATUS_DOWNLOADED) {
                    PackageInfo info = AppPackageUtil.getInstalledPackageInfo(context, packageName);
                    if (info != null) {
                        versionCode = info.versionCode;
                        if (downloadInfo != null) {
                            if (downloadInfo.extra != null
                                    && downloadInfo.extra.getVersionCode() == info.versionCode) {
                                status = STATUS_INSTALLED;
                            }
                        } else {
                            status = STATUS_INSTALLED;
                        }
                    }
                }

                // Version stays -1 when the package is not installed. A JSONException here returns
                // the object filled so far.
                json.put(KEY_PACKAGE_NAME, packageName);
                json.put(KEY_ID, appId);
                json.put(KEY_STATUS, status);
                json.put(KEY_VERSION, versionCode);
                json.put(KEY_PROGRESS, progress);


            } catch (JSONException e) {
            }
            return json;
        }

    }

    /**
     * Ignores a null view or bundle, a bundle without FileName, and a null or empty action.
     */
    protected void notifyDownloadStatus(CustomWebView customWebView, String action, Bundle data) {
        if (customWebView == null || data == null) {
            return;
        }
        String apkName = data.getString("FileName");
        if (StringUtils.isEmpty(apkName)) {
            return;
        }

        // uptimeMillis is monotonic, so the throttle below is unaffected by wall-clock changes.
        long now = SystemClock.uptimeMillis();

        if (!StringUtils.isEmpty(action)) {
            if (action.equals("com.torbedor.iReader.download.Change")) {
                // Change events are throttled through the static JsActionHandler.lastClickTime,
                // shared with other callers. If the last one passed at 1000 ms, one at 1400 ms is
                // dropped and one at 1600 ms is sent.
                if (now > JsActionHandler.lastClickTime + 500L) {
                    JsActionHandler.lastClickTime = now;
                    notifyAppStatus(customWebView, apkName);
                }
            } else if (action.equals("com.torbedor.iReader.download.Cancel")) {
                // On cancel the package name comes from the bundle, defaulting to empty.
                String packageName = data.getString("PackageName");
                if (StringUtils.isEmpty(packageName)) {
                    packageName = "";
                }
                AppStatusInfo info = new AppStatusInfo(packageName, "", apkName);
                AbsDownloadWebView.RegisterApkMethod method = customWebView.getRegisterApkMethod();
                // A registration with no package name receives every app; otherwise the package
                // names must match.
                if (method != null && method.isActive()
                        && (StringUtils.isEmpty(method.packageName) || method.packageName.equals(packageName))) {
                    String nStr = info.toStatusJson(customWebView.getContext()).toString();
                    JsActionHandler.callJs(customWebView, method.callbackName, nStr);
                }
            } else {
                // Other non-empty actions are sent without throttling.
                notifyAppStatus(customWebView, apkName);
            }
        }
    }

    /** Sends the page the status of the app downloaded to apkName, when the page listens for it. */
    private void notifyAppStatus(CustomWebView customWebView, String apkName) {
        String downloadPath = FileDownloadConfig.getDownloadPath(apkName);
        DownloadInfo downloadInfo = DownloadManager.getInstance().getInfo(downloadPath);
        // Without a record or its extra there is no package name to report, so nothing is sent.
        if (downloadInfo == null || downloadInfo.extra == null) {
            return;
        }
        AppStatusInfo info = new AppStatusInfo(downloadInfo.extra.getApkPackageName(), "", apkName);
        AbsDownloadWebView.RegisterApkMethod method = customWebView.getRegisterApkMethod();
        if (method != null && method.isActive()
                && (StringUtils.isEmpty(method.packageName) || method.packageName.equals(downloadInfo.extra.getApkPackageName()))) {
            String statusJson = info.toStatusJson(customWebView.getContext()).toString();
            JsActionHandler.callJs(customWebView, method.callbackName, statusJson);
        }
    }
}
