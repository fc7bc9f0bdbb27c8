/*
 * Handles the server's reply to a book download request and starts the matching download. On
 * events 0 and 5 it hides the progress dialog; on event 5 it parses the reply as JSON, stops with
 * a toast on code 100011, and reads the download fields from the body object. EBK3 books go either
 * to the chapter cache (single url) or to the chapter download manager (batch_url with a chapter
 * range). EPUB books go to DownloadManager unless a download for the same path is already running.
 * All fields are final and set by the constructor before the request is posted.
 */
package com.torbedor.iReader.nativeBookStore;

import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.UiKeys;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.OnHttpsEventListener;

import app.bookshelf.builtin.BuiltInBookManager;

import logging.ErrorLogger;

import download.ChapterCacheManager;
import download.ChapterDownloadManager;
import download.DownloadManager;

import com.jhq.fenai.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 书籍下载请求的回调：解析服务端返回的下载信息并按书籍类型开始下载。
 * <pre>
 * TYPE_EBK3 → ChapterCacheManager / ChapterDownloadManager
 * TYPE_EPUB → DownloadManager
 * </pre>
 */
class BookDownloadCallback implements OnHttpsEventListener {
    /** 下载类型：TYPE_EBK3 或 TYPE_EPUB */
    final int type;
    /** 书籍ID */
    final String bookId;
    /**
     * Passed with bookId to PATH.getChap2Path to locate the chapter file checked and downloaded in
     * the EBK3 single-url branch.
     */
    final int fileType;
    /** 本地文件路径 */
    final String filePath;
    /**
     * Only used as the prefix of the log line written when the EPUB is already downloading.
     */
    final String track;
    final BookDownloader outer;

    BookDownloadCallback(BookDownloader outer, int type, String bookId, int fileType, String filePath,
            String track) {
        this.outer = outer;
        this.type = type;
        this.bookId = bookId;
        this.fileType = fileType;
        this.filePath = filePath;
        this.track = track;
    }

    /**
     * 处理 HTTP 事件
     * event == 0: 隐藏进度
     * event == 5: 成功接收数据，解析JSON并分发
     */
    @Override
    public void onHttpEvent(int event, Object data) {
        if (event == 0) {
            APP.hideProgressDialog();
        } else if (event == 5) {
            APP.hideProgressDialog();
            if (data != null) {
                String result = (String) data;
                try {
                    JSONObject jObj = new JSONObject(result);
                    if (jObj.optInt("code") == 100011) {
                        APP.showToast(R.string.copyright_limit);
                        return;
                    }
                    JSONObject bodyObj = jObj.optJSONObject("body");
                    if (bodyObj != null) {
                        // The org.json opt getters return false, 0 or an empty string for missing
                        // keys, so a sparse body still reaches the type switch, with empty URLs.
                        boolean getDRMAuth = bodyObj.optBoolean("is_need_drm");
                        int bookVersion = bodyObj.optInt("drm_version");
                        int fileSize = bodyObj.optInt("file_size");
                        String downloadUrl = bodyObj.optString("url");
                        String batchUrl = bodyObj.optString("batch_url");

                        if (type == BookDownloader.TYPE_EBK3) {
                            // TextUtils.isEmpty treats the empty string that optString returns for
                            // a missing batch_url the same as an empty value, so either selects
                            // the single-url path.
                            if (TextUtils.isEmpty(batchUrl)) {
                                // 无 batch_url：按 url 下载
                                String chapterFilePath = PATH.getChap2Path(Integer.parseInt(bookId), fileType);
                                // The downloaded check runs on the chapter path, not on filePath;
                                // when it reports done, only a toast is shown.
                                if (ChapterCacheManager.getInstance().isDownloaded(chapterFilePath)) {
                                    // 已下载完成
                                    APP.showToast(R.string.book_download_complete_tip);
                                    return;
                                } else {
                                    ChapterCacheManager.showOpeningTip(APP.getAppContext().getResources().getString(R.string.opening_tip), chapterFilePath);
                                    // Integer.parseInt throws NumberFormatException for a
                                    // non-numeric bookId; the catch below only logs it, so no
                                    // download starts.
                                    ChapterCacheManager.getInstance().download(Integer.parseInt(bookId), fileType,
                                            filePath, null, downloadUrl);
                                }
                            } else {
                                // 有 batch_url：按章节区间批量下载
                                int startChapterId = bodyObj.optInt("start_chapter_id");
                                int endChapterId = bodyObj.optInt("end_chapter_id");

                                // The stale file is cleared only when a path was given, an
                                // open-fail marker exists for it and Device.getDeviceCode() is not
                                // -1; the cache file goes before the book file.
                                if (!TextUtils.isEmpty(filePath) && FILE.isExist(PATH.getOpenFailPathFor(filePath))
                                        && Device.getDeviceCode() != -1) {
                                    // 打开失败过的文件删除后重新下载
                                    FILE.delete(PATH.getCacheFileFor(filePath));
                                    FILE.delete(filePath);
                                }
                                String imageSource = BuiltInBookManager.getInstance().appendImageSourceParam(
                                        batchUrl, Integer.parseInt(bookId));
                                // 不在阅读页时显示进度弹窗；在阅读页时显示Toast
                                if (!(APP.getCurrActivity() instanceof Activity_BookBrowser_TXT)) {
                                    // Only one of the dialog or the toast is shown, chosen by
                                    // whether the reader activity is in front.
                                    APP.showProgressDialog(APP.getString(R.string.dealing_tip));
                                } else {
                                    APP.showToast(APP.getResources().getString(R.string.pack_accept_success));
                                }
                                // The task covers start_chapter_id through end_chapter_id; a
                                // missing key reads as 0.
                                ChapterDownloadManager.getInstance().addTask(Integer.parseInt(bookId), "",
                                        startChapterId, endChapterId, "", imageSource, filePath);
                            }
                        } else if (type == BookDownloader.TYPE_EPUB) {
                            // EPUB → 加入 DownloadManager 下载
                            HashMap<String, Object> paramMa = new HashMap<String, Object>();
                            paramMa.put("getDRMAuth", getDRMAuth);
                            paramMa.put("bookVersion", bookVersion);
                            // isDownloading is keyed by filePath, so a repeat request for the same
                            // book while it downloads shows the downloading toast and logs it
                            // instead of starting a second download.
                            if (!DownloadManager.getInstance().isDownloading(filePath)) {
                                DownloadManager.getInstance().download(
                                        Integer.parseInt(bookId),
                                        filePath, fileSize, null, downloadUrl,
                                        paramMa);
                            } else {
                                // 已在下载中
                                APP.showToast(R.string.downloadeding);
                                // The log line is the track followed by the same toast text.
                                UiKeys.log("toast2Log", track + " " + APP.getString(R.string.downloadeding));
                            }
                        }
                        // Any handled body returns here; a null body falls through and does
                        // nothing, and exceptions from the try block are only logged.
                        return;
                    }
                } catch (Exception e) {
                    // 异常时记录日志
                    ErrorLogger.logException(e);
                }
            }
        }
    }
}
