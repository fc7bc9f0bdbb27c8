/*
 * Handles the same download-link reply as BookDownloadCallback, but also reports the outcome
 * through APP.sendMessage. After a download is started it sends what=222 with the book id; any
 * exception while handling the reply sends what=223 with the book id. EBK3 books here have no
 * batch branch: they always go to DownloadManager.downloadEbk at the chapter path. EPUB books are
 * queued with enqueue instead of download. BookDownloader.tryDownloadBook creates this callback
 * and posts the request.
 */
package com.torbedor.iReader.nativeBookStore;

import android.os.Message;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.UiKeys;
import com.torbedor.net.OnHttpsEventListener;

import download.ChapterCacheManager;
import download.DownloadManager;

import com.jhq.fenai.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 书籍下载请求的回调（消息方式）
 *
 * 与 BookDownloadCallback 类似，开始下载或出错后通过 Message 通知。
 *
 * 消息类型：
 * <pre>
 * 222 = 已开始下载
 * 223 = 处理响应时出现异常
 * </pre>
 */
class BookDownloadMessageCallback implements OnHttpsEventListener {
    /** 下载类型：TYPE_EBK3 或 TYPE_EPUB */
    final int type;
    /** 书籍ID */
    final String bookId;
    /**
     * Passed with bookId to PATH.getChap2Path to build the chapter path that is checked and used
     * as the EBK3 download target.
     */
    final int fileType;
    /** 本地文件路径 */
    final String filePath;
    /**
     * Only used as the prefix of the log line written when the EPUB is already downloading.
     */
    final String track;
    final BookDownloader outer;

    BookDownloadMessageCallback(BookDownloader outer, int type, String bookId, int fileType, String filePath,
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
     * event == 0: 隐藏进度弹窗
     * event == 5: 成功接收数据，解析JSON并通过消息通知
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
                    // A missing body ends handling silently; neither 222 nor 223 is sent.
                    if (bodyObj == null) {
                        return;
                    }

                    // Missing keys read as false, 0 or an empty string through the opt getters.
                    boolean getDRMAuth = bodyObj.optBoolean("is_need_drm");
                    int bookVersion = bodyObj.optInt("drm_version");
                    int fileSize = bodyObj.optInt("file_size");
                    String downloadUrl = bodyObj.optString("url");
                    bodyObj.optString("batch_url");

                    if (type == BookDownloader.TYPE_EBK3) {
                        String chapterFilePath = PATH.getChap2Path(Integer.parseInt(bookId), fileType);
                        // An EBK3 book whose chapter file is already complete only gets a toast;
                        // no message is sent.
                        if (ChapterCacheManager.getInstance().isDownloaded(chapterFilePath)) {
                            // 已下载完成
                            APP.showToast(R.string.book_download_complete_tip);
                            return;
                        } else {
                            String newFilePath = PATH.getChap2Path(Integer.parseInt(bookId), fileType);
                            // downloadEbk receives the chapter path as its target and the book
                            // path as a further argument; the 222 message is sent only after this
                            // call returns.
                            DownloadManager.getInstance().downloadEbk(Integer.parseInt(bookId), newFilePath,
                                    filePath, "", downloadUrl);
                            Message statusMsg = Message.obtain();
                            statusMsg.what = 222;
                            statusMsg.obj = bookId;
                            APP.sendMessage(statusMsg);
                        }
                    } else if (type == BookDownloader.TYPE_EPUB) {
                        // EPUB → DownloadManager 下载（消息方式）
                        HashMap<String, Object> paramMa = new HashMap<String, Object>();
                        paramMa.put("getDRMAuth", getDRMAuth);
                        paramMa.put("bookVersion", bookVersion);
                        // Only a path not already downloading is enqueued and reported with 222; a
                        // repeat request gets the downloading toast and a log line instead.
                        if (!DownloadManager.getInstance().isDownloading(filePath)) {
                            DownloadManager.getInstance().enqueue(
                                    Integer.parseInt(bookId),
                                    filePath, fileSize, null, downloadUrl,
                                    paramMa);

                            Message statusMsg = Message.obtain();
                            statusMsg.what = 222;
                            statusMsg.obj = bookId;
                            APP.sendMessage(statusMsg);
                        } else {
                            APP.showToast(R.string.downloadeding);
                            UiKeys.log("toast2Log", track + " " + APP.getString(R.string.downloadeding));
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown in the try block, including NumberFormatException from
                    // a non-numeric bookId, is reported as what=223 with the book id; the progress
                    // dialog was already hidden above.
                    Message msg = Message.obtain();
                    msg.what = 223;
                    msg.obj = bookId;
                    APP.sendMessage(msg);
                }
            }
        }
    }
}
