/*
 * Turns actions sent from web pages into native behaviour and pushes results back into WebViews.
 * handleJsAction reads the case-insensitive "Enable" field of an action JSON and, depending on its
 * value, launches or installs an app, opens a screen, starts an update check or opens a link. The
 * callJs helpers build javascript: URLs that WebView.loadUrl evaluates in the page. Download state
 * is mapped from integer status codes to broadcast intent actions sent on the application context.
 * dispatchDownloadCallback forwards a status bundle to one of the shared static callbacks, chosen
 * by the bundle's "DownloadType".
 */
package web.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.Entrance.BookListLauncher;
import com.torbedor.iReader.Entrance.CloudLauncher;
import com.torbedor.iReader.Entrance.CommentLauncher;
import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.customTabs.CustomTabLauncher;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.online.ui.booklist.ActivityBookListChannel;
import com.torbedor.iReader.online.ui.booklist.ActivityBookListChannelMore;
import com.torbedor.iReader.online.ui.booklist.ActivityBookListCreater;
import com.torbedor.iReader.online.ui.booklist.ActivityMyBookList;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.uploadicon.UploadIconHelper;

import app.image.AppPackageUtil;
import app.image.StringUtils;
import update.UpdateManager;
import logging.ErrorLogger;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 处理js传来的schema
 */
public class JsActionHandler {
    /**
     * Single shared instance; dispatchDownloadCallback sends every bundle whose DownloadType is
     * not 1 here.
     */
    public static final DownloadCommandHandler defaultCallback = new DownloadCommandHandler();
    public static final ProgressJsCallback progressCallback = new ProgressJsCallback();
    /**
     * Receives bundles whose DownloadType is 1, the same value sendDownloadStateBroadcast puts
     * into the bundles it broadcasts.
     */
    public static final DownloadJsCallback downloadCallback = new DownloadJsCallback();
    public static final MiscJsCallback appCallback = new MiscJsCallback();

    protected static long lastClickTime;
    public static final long DEBOUNCE_MS = 500;

    /**
     * Appends the app id and a fixed isgive=1 to the callback base, so appid "42" gives the base
     * followed by "&appid=42&isgive=1".
     */
    public static final String buildAppUrl(String appid) {
        return URL.APP_DOWNLOAD_CALLBACK + "&appid=" + appid + "&isgive=1";
    }

    /**
     * Calls a page function with one string argument: name "f" and param "x" give
     * javascript:f('x'). The param goes inside single quotes exactly as passed, and the call is
     * skipped when StringUtils.isEmpty reports the name empty.
     */
    public static final void callJs(WebView wv, String functionName, String param) {
        if (!StringUtils.isEmpty(functionName)) {
            wv.loadUrl("javascript:" + functionName + "('" + param + "')");
        }
    }

    /**
     * Like callJs but with two quoted string arguments, e.g. javascript:f('a','b'); the built URL
     * is also logged before it is loaded.
     */
    public static final void callJsWithTwoArgs(WebView wv, String functionName, String param1, String param2) {
        if (!StringUtils.isEmpty(functionName)) {
            String url = "javascript:" + functionName + "('" + param1 + "'," + "'" + param2 + "')";
            LOG.I("LOG", "onJSCallBackServer:" + url);
            wv.loadUrl(url);
        }
    }

    /**
     * The int goes in unquoted and the string quoted, so 3 and "ok" give javascript:f(3,'ok').
     */
    public static final void callJsWithIntAndString(WebView wv, String functionName, int param1, String param2) {
        if (!StringUtils.isEmpty(functionName)) {
            wv.loadUrl("javascript:" + functionName + "(" + param1 + "," + "'" + param2 + "')");
        }
    }

    /**
     * Posts a StartActivityTask through runOnUiThread, so the launch runs on the UI thread
     * whatever thread calls this; a null activity means nothing is started.
     */
    public static final void startActivityOnUiThread(Activity activity, String url, Class activityClass, int reqCode) {
        if (activity != null) {
            activity.runOnUiThread(new StartActivityTask(activity, activityClass, url, reqCode));
        }
    }

    /**
     * Each Enable value leads to at most one kind of action; a null JSON, or an Enable that
     * matches no branch, does nothing.
     */
    public static final void handleJsAction(Activity activity, WebView wv, JSONObject actionJson) {
        if (actionJson != null) {
            String enable = actionJson.optString("Enable", "");
            // When the package is installed it is launched; otherwise, when install is "1" and a
            // Url is given, the Url opens in a custom tab. Any exception is swallowed, so a failed
            // launch has no visible effect.
            if (enable.equalsIgnoreCase("app")) {
                try {
                    String packageName = actionJson.optString("packageName", "");
                    String install = actionJson.optString("install", "");
                    if (!TextUtils.isEmpty(packageName)) {
                        // The launch check comes first, so install=1 is ignored whenever the
                        // package is already present.
                        if (AppPackageUtil.isInstalled(APP.getAppContext(), packageName)) {
                            AppPackageUtil.launchApp(APP.getAppContext(), packageName);
                            return;
                        }
                        if (install.equalsIgnoreCase("1")) {
                            String downloadUrl = actionJson.optString("Url", "");
                            if (!TextUtils.isEmpty(downloadUrl)) {
                                APP.openCustomTab(downloadUrl);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            } else if (enable.equalsIgnoreCase("soft")) {
                Online.startOnlineURL(activity, "http://portal.books.example/u/p/api.php?Act=sideApp", true);
            } else if (enable.equalsIgnoreCase("plugin")) {
                ActivityLauncher.openPluginMain(activity, null);
            } else if (enable.equalsIgnoreCase("lbs")) {
                // not handled
            } else if (enable.equalsIgnoreCase("barcode")) {
                // not handled
            } else if (enable.equalsIgnoreCase("download")) {
                ActivityLauncher.openDownloadActivity(activity, null);
            } else if (enable.equalsIgnoreCase("cloudshelf")) {
                CloudLauncher.openCloud(activity);
            } else if (enable.equalsIgnoreCase("cloudnote")) {
                CloudLauncher.openCloudNoteList(activity);
            } else if (enable.equalsIgnoreCase("upfile")) {
                // optString without a default yields "" when uploadUrl is absent, and that empty
                // path is what gets passed on.
                UploadIconHelper.notifyPathSelected(activity, actionJson.optString("uploadUrl"));
            } else if (enable.equalsIgnoreCase("booklist")) {
                // Action picks the book-list screen, and an empty Action does nothing. Any
                // exception, such as a missing int bid, ends in the catch below without feedback.
                try {
                    String action = actionJson.optString("Action", "");
                    if (!TextUtils.isEmpty(action)) {
                        if ("BookListChannel".equals(action)) {// 书单频道页
                            activity.startActivity(new Intent(activity, ActivityBookListChannel.class));
                            Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
                        } else if ("BookListSearch".equals(action)) {// 搜索书单页面
                            Intent search = new Intent(activity, ActivityBookListChannel.class);
                            search.putExtra("entry_type", 2);
                            activity.startActivity(search);
                            Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
                        } else if("BookListSearchFruit".equals(action)){//搜索书单——带标签搜索
                            String tag = null;
                            JSONObject dataObj = actionJson.optJSONObject("Data");
                            // When Data is absent nothing happens. An empty bookListTag shows the
                            // network error toast instead of opening the tag search.
                            if (dataObj != null) {
                                tag = dataObj.optString("bookListTag");
                                if(TextUtils.isEmpty(tag)){
                                    APP.showToast(APP.getResources().getString(R.string.tip_online_internet_error));
                                    return;
                                }
                                Intent siwpe = new Intent(activity, ActivityBookListChannelMore.class);
                                siwpe.putExtra("booklist_tag_str", tag);
                                siwpe.putExtra("booklist_type", 2);
                                activity.startActivity(siwpe);
                                Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
                            }

                        }else if ("MyBookList".equals(action)) {// 我的书单列表页
                            Intent myBookListIntent = new Intent(activity, ActivityMyBookList.class);
                            // Started for a result, unlike the other book-list screens here, so
                            // the calling activity receives request code 36864 when this screen
                            // returns.
                            activity.startActivityForResult(myBookListIntent, 36864);
                            Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
                        } else if ("CreateBookList".equals(action)) {// 创建书单页
                            Intent create = new Intent(activity, ActivityBookListCreater.class);
                            create.putExtra("CreateType", 0);
                            activity.startActivity(create);
                            Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
                        } else if ("BookListDetail".equals(action)) {// 书单详情页
                            String bookListId = null;
                            JSONObject dataObj = actionJson.optJSONObject("Data");
                            if (dataObj != null) {
                                bookListId = dataObj.optString("bookListId");
                                // Only the empty string is rejected; optString turns a missing key
                                // into "", so a missing id also gets the toast.
                                if(!"".equals(bookListId)){
                                    BookListLauncher.openBookList(activity, bookListId);
                                }else{
                                    APP.showToast(APP.getResources().getString(R.string.tip_online_internet_error));
                                }
                            }
                        } else if ("Add2BookList".equals(action)) {// 加入书单
                            JSONObject dataObj = actionJson.optJSONObject("Data");
                            if (dataObj != null) {
                                // getInt throws when bid is missing or not numeric, which ends the
                                // branch in the catch. A zero or negative id shows the local-book
                                // toast instead of adding.
                                int bid = dataObj.getInt("bid");
                                String callBackMethod = dataObj.optString("CallBack", "");
                                if(bid <= 0){
                                    APP.showToast(R.string.book_list__general__local_book_can_not_add_to_book_list);
                                }else{
                                    String[] bookIds = {String.valueOf(bid)};
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("page", "3");
                                    // A click event tagged page=3 is recorded before the add
                                    // request. The callback later reports the list id to the
                                    // page's CallBack function, or does nothing if CallBack is
                                    // empty.
                                    BEvent.event("bklistPlus_click", params);
                                    APP.processBookshelfBatch(bookIds, new BookListCallback(callBackMethod, wv));
                                }
                            }
                        } else if("BookListCommentDetail".equals(action)){
                            JSONObject dataObj = actionJson.optJSONObject("Data");
                            if (dataObj != null) {
                                String bookListId = dataObj.optString("bookListId");
                                String commentId = dataObj.optString("commentId");
                                String bookListName = dataObj.optString("bookListName");
                                String isShowTitle = dataObj.optString("isShowTitle", "true");
                                String canAdd = dataObj.optString("canAdd", "true");
                                // canAdd becomes "yes" only for a case-insensitive "true", which
                                // is also the default when it is missing, and "no" for any other
                                // value. isShowTitle is passed through as a string.
                                CommentLauncher.openCommentDetailInline(activity, bookListId, commentId, bookListName, isShowTitle, "true".equalsIgnoreCase(canAdd) ? "yes" : "no");
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            } else if (enable.equalsIgnoreCase("apkUpdate")) {
                // The update check runs only when ShowUpdateWindow is false or missing; true makes
                // this branch do nothing.
                boolean isForece = actionJson.optBoolean("ShowUpdateWindow", false);
                if (!isForece) {
                    UpdateManager.checkUpdate();
                }
            } else if(enable.equalsIgnoreCase("facebook")){
                // When that package has a launch intent, clientUrl opens as a VIEW intent and the
                // method returns. Otherwise, or when that start throws, httpUrl opens in a custom
                // tab.
                JSONObject dataObj = actionJson.optJSONObject("Data");
                if (dataObj != null) {
                    String clientUrl = dataObj.optString("facebookClientUrl", "");
                    String httpUrl = dataObj.optString("facebookHttpUrl", "");
                    try {
                        PackageManager pManager = activity.getPackageManager();
                        Intent facebookIntent = pManager.getLaunchIntentForPackage("com.facebook.katana");
                        if(facebookIntent != null){
                            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clientUrl));
                            activity.startActivity(mIntent);
                            return;
                        }
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                    CustomTabLauncher.openUrl(activity, httpUrl);
                }
            }
        }
    }

    /**
     * Calls the page's global clientUnClock function with no arguments.
     */
    public static final void clientUnClock(WebView wv) {
        wv.loadUrl("javascript:clientUnClock()");
    }

    /**
     * <p>Description:发送下载状态的广播
     */
    public static final void sendDownloadBroadcast(int bookId, int status, float percent) {
        // Status codes with no case keep the Cancel default, and only status 1 (Change) adds the
        // percent. For example, status 2 broadcasts the Pause action with just bookid in its
        // extras.
        Bundle bundle = new Bundle();
        bundle.putInt("bookid", bookId);
        String actionStr = "com.torbedor.iReader.download.Cancel";
        switch (status) {
            case -2:
                actionStr = "com.torbedor.iReader.download.Start";
                break;
            case 0:
                actionStr = "com.torbedor.iReader.download.Cancel";
                break;
            case 2:
                actionStr = "com.torbedor.iReader.download.Pause";
                break;
            case 3:
                actionStr = "com.torbedor.iReader.download.Wait";
                break;
            case 1:
                actionStr = "com.torbedor.iReader.download.Change";
                bundle.putFloat("percent", percent);
                break;
            case 4:
                actionStr = "com.torbedor.iReader.download.Finish";
                break;
            case -1:
                actionStr = "com.torbedor.iReader.download.Error";
                break;
        }

        Intent it = new Intent();
        it.setAction(actionStr);
        it.putExtras(bundle);
        APP.getAppContext().sendBroadcast(it);
    }

    /**
     * <p>Description:发送下载状态的广播
     */
    public static final void sendDownloadStateBroadcast(DownloadInfo downloadResUri, int mStatus) {
        // Only type 6 downloads that have extra info and a live app context are broadcast;
        // anything else is dropped without a broadcast.
        if (downloadResUri != null && downloadResUri.extra != null && downloadResUri.type == 6 && APP.getAppContext() != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("DownloadType", 1);
            bundle.putString("FileName", downloadResUri.fileName);
            // Error stays the action for any mStatus other than 3, 4 or 5. It also stays when
            // mStatus is 4 but fileInfo.status falls outside 0 to 4.
            String actionStr = "com.torbedor.iReader.download.Error";
            switch (mStatus) {
                case 3:
                    actionStr = "com.torbedor.iReader.download.Change";
                    bundle.putFloat("percent", (float) downloadResUri.fileInfo.progress);
                    break;
                case 4:
                    // For mStatus 4 the action comes from fileInfo.status, using the same 0 to 4
                    // mapping as sendDownloadBroadcast.
                    switch (downloadResUri.fileInfo.status) {
                        case 0:
                            actionStr = "com.torbedor.iReader.download.Cancel";
                            break;
                        case 1:
                            actionStr = "com.torbedor.iReader.download.Change";
                            bundle.putFloat("percent", (float) downloadResUri.fileInfo.progress);
                            break;
                        case 2:
                            actionStr = "com.torbedor.iReader.download.Pause";
                            break;
                        case 3:
                            actionStr = "com.torbedor.iReader.download.Wait";
                            break;
                        case 4:
                            actionStr = "com.torbedor.iReader.download.Finish";
                            break;
                    }
                    break;
                case 5:
                    actionStr = "com.torbedor.iReader.download.Cancel";
                    // The Cancel broadcast for mStatus 5 also carries the APK package name taken
                    // from extra.
                    bundle.putString("PackageName", downloadResUri.extra.getApkPackageName());
                    break;
            }
            Intent it = new Intent();
            it.setAction(actionStr);
            it.putExtras(bundle);
            APP.getAppContext().sendBroadcast(it);
        }
    }

    public static final void dispatchDownloadCallback(CustomWebView wv, String methodName, Bundle data) {
        if (wv != null && data != null) {
            // A null WebView or bundle is ignored. A missing DownloadType reads as 0 and goes to
            // defaultCallback, as does any value other than 1.
            switch (data.getInt("DownloadType", 0)) {
                case 1:
                    downloadCallback.notifyDownloadStatus(wv, methodName, data);
                    break;
                default:
                    defaultCallback.notifyDownloadStatus(wv, methodName, data);
                    break;
            }
        }
    }
}
