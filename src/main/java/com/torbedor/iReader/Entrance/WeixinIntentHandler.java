/*
 * Turns a custom-scheme Intent into a book action. The text after "://" is Base64-decoded to JSON,
 * whose Action selects a handler and whose Data object supplies the arguments. handleWeixinRead
 * downloads or opens a book, either as a whole file or by chapter. handleWeixinDownload only saves
 * the book, asking first through BookDeleteListener when a copy already exists. handleWeixinOnline
 * routes a URL. Both file handlers reject names that resolve outside PATH.getBooksDir(), and any
 * exception is logged through ErrorLogger.
 */
package com.torbedor.iReader.Entrance;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.OnlineBook;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.SDCARD;

import app.bookstore.ChatStoryRouter;
import logging.ErrorLogger;
import download.ChapterCacheManager;
import download.DownloadManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 处理微信跳转过来的 scheme 调用，数据为 Base64 编码的 JSON
 */
public class WeixinIntentHandler {
    /**
     * Intents are handled only when their scheme equals this value, ignoring case.
     */
    public static final String SCHEME = "androidzhangyueireader";

    public static String buildFacebookUrl(int bookId) {
        // A book id of 0 yields an empty string. Otherwise the query carries the book id,
        // Device.CUSTOMER_ID and the detected language.
        if (bookId == 0) {
            return "";
        }
        return "http://api.example/zyhw/u/p/api.php?Act=facebook&bid=" + bookId + "&p2=" + Device.CUSTOMER_ID
                + "&locale=" + LanguageUtil.detectLanguage();
    }

    public static void handleSchemeIntent(Intent intent) {
        try {
            Uri uri = intent.getData();
            String scheme = intent.getScheme();

            if (TextUtils.isEmpty(scheme) || !scheme.equalsIgnoreCase(SCHEME)) {
                return;
            }

            // For a scheme of n characters the payload begins at n + 3, just past "://". The
            // intent's scheme length is used because the match ignores case.
            int schemeDataIndex = scheme.length() + "://".length();

            String decodeString = uri.toString().substring(schemeDataIndex);

            // A payload that is not valid Base64 throws here, and the outer catch logs it.
            byte[] decodedBytes = Base64.decode(decodeString, Base64.DEFAULT);
            String jsonText = new String(decodedBytes);
            if (TextUtils.isEmpty(jsonText)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(jsonText);

                String action = json.optString("Action", "");
                JSONObject jsonData = json.optJSONObject("Data");

                // Actions are compared ignoring case; an unknown action does nothing. A missing
                // Data object makes the chosen handler throw, and that error is logged.
                if (action.equalsIgnoreCase("weixin_read")) {
                    // The ad flag is set before the read handler runs, even if the read then
                    // fails.
                    APP.adEnabled = true;
                    handleWeixinRead(jsonData);
                } else if (action.equalsIgnoreCase("weixin_download")) {
                    handleWeixinDownload(jsonData);
                } else if (action.equalsIgnoreCase("weixin_online")) {
                    handleWeixinOnline(jsonData);
                }
            } catch (Exception e) {
                ErrorLogger.error(e);
            }
        } catch (Exception ex) {
            ErrorLogger.error(ex);
        }


    }

    /**
     * <p>下载并直接打开书
     */
    private static void handleWeixinRead(JSONObject jsonData) {
        try {
            String fileName = jsonData.optString("FileName", "");
            String booksDir = PATH.getBooksDir();
            String fileUri = booksDir + fileName;
            // Rejects names such as "../x" that resolve outside the books directory, before any
            // file is touched.
            if (!isInsideDir(booksDir, fileUri)) {
                return;
            }

            int fileId = jsonData.optInt("FileId");
            String downloadUrl = jsonData.optString("DownloadURL");
            int bookVersion = jsonData.optInt("Version");
            boolean getDrmAuth = jsonData.optBoolean("getDrmAuth", true);
            // Type defaults to 2, the chapter path; 1 selects a whole-file download.
            int fileType = jsonData.optInt("Type", 2);

            int currentChapterIndex = -1;

            if (fileType == 2) {
                // ChapterId counts from 1 and is shifted to a 0-based index, so ChapterId 1 gives
                // 0 and a missing ChapterId gives -1. For types other than 2 the index stays -1.
                currentChapterIndex = jsonData.optInt("ChapterId", 0) - 1;
            }

            // 书籍分类
            JSONObject bookCatalog = jsonData.optJSONObject("bookCatalog");
            String resourceName = "";
            int resourceId = 0;
            int resourceVersion = 0;
            int resourceType = 0;
            // Category fields stay "" or 0 when bookCatalog or its data object is absent. They
            // only feed the download parameters.
            if (bookCatalog != null) {
                JSONObject bookData = bookCatalog.optJSONObject("data");
                resourceType = bookCatalog.optInt("type");
                if (bookData != null) {
                    resourceName = bookData.optString("genreName");
                    resourceId = bookData.optInt("genreId");
                    resourceVersion = bookData.optInt("orderId");
                }
            }

            // A queued task for this path shows a toast and stops, so no second task is added.
            if (DownloadManager.getInstance().hasTask(fileUri)) {
                APP.showToast(APP.getString(R.string.book_download_complete_tip));
            } else {
                // A file with a temp file beside it is treated as incomplete: the file and its
                // cache are deleted. The check below then falls through to downloading.
                if (FILE.isExist(fileUri) && FILE.isExist(PATH.getTempFilePath(fileUri))) // 文件已经存在
                {
                    FILE.delete(PATH.getBookCachePath(fileUri));
                    FILE.delete(fileUri);
                }
                // A complete local file opens at once, and the SD card checks are skipped.
                if (FILE.isExist(fileUri)) {
                    ChapterCacheManager.openBook(fileUri, currentChapterIndex, true);
                } else if (!SDCARD.isMounted()) {
                    APP.showToast(APP.getString(R.string.tip_sdcard_error));
                } else if (!SDCARD.hasEnoughSpace()) {
                    APP.showToast(APP.getString(R.string.storage_not_min_freeSpcae));
                } else {
                    switch (fileType) {
                        // Whole-file download: the parameters travel with the task. The opening
                        // dialog appears only when the returned task is neither running nor
                        // finished.
                        case 1: {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("getDRMAuth", getDrmAuth);
                            params.put("bookVersion", bookVersion);
                            params.put("resourceName", resourceName);
                            params.put("resourceId", resourceId);
                            params.put("resourceType", resourceType);
                            params.put("resourceVersion", resourceVersion);
                            String id = DownloadManager.getInstance().addTask(fileId, fileUri, 0, "", downloadUrl, params);
                            if (!DownloadManager.getInstance().isRunning(id) && !DownloadManager.getInstance().isFinished(id)) {
                                DownloadManager.showOpeningDialog(APP.getString(R.string.opening_tip), fileUri);
                            }
                            break;
                        }
                        case 2: {
                            // Chapter mode opens directly when the requested chapter's file is
                            // present. Otherwise it queues that chapter unless a task for its
                            // chapter path already exists.
                            if (!OnlineBook.isChapterMissingFile(fileUri, currentChapterIndex)) {
                                ChapterCacheManager.openBook(fileUri, currentChapterIndex, false);
                            } else {
                                String bookid = PATH.getChapterPath(fileId, currentChapterIndex);
                                if (ChapterCacheManager.getInstance().hasTask(bookid)) {
                                    APP.showToast(R.string.book_download_complete_tip);
                                } else {
                                    String id = ChapterCacheManager.getInstance().addTask(fileId, currentChapterIndex, fileUri, "", downloadUrl);
                                    // The dialog is tied to the returned chapter task id.
                                    ChapterCacheManager.showOpeningDialog(APP.getString(R.string.opening_tip), id);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ErrorLogger.error(ex);
        }
    }

    /**
     * <p>下载文件并保存，不打开
     */
    private static void handleWeixinDownload(JSONObject jsonData) {
        try {
            // Unlike the read handler, FileId, FileName and DownloadURL are required here.
            // getString throws when a key is missing, and Integer.valueOf throws on non-numeric
            // text; both are logged by the catch.
            int fileId = Integer.valueOf(jsonData.getString("FileId"));

            int bookVersion = jsonData.optInt("Version");
            boolean getDrmAuth = jsonData.optBoolean("getDrmAuth", true);


            String fileName = jsonData.getString("FileName");
            String downloadUrl = jsonData.getString("DownloadURL");
            String booksDir = PATH.getBooksDir();
            String fileUri = booksDir + fileName;
            if (!isInsideDir(booksDir, fileUri)) {
                return;
            }

            // 书籍分类
            JSONObject bookCatalog = jsonData.optJSONObject("bookCatalog");
            String resourceName = "";
            int resourceId = 0;
            int resourceVersion = 0;
            int resourceType = 0;
            if (bookCatalog != null) {
                JSONObject bookData = bookCatalog.optJSONObject("data");
                resourceType = bookCatalog.optInt("type");

                // 漫画兼容
                if (CartoonUtils.isCartoonType(resourceType)) {
                    // Cartoon categories go to CartoonUtils and return before any book download
                    // parameters are built.
                    CartoonUtils.getOrCreateBook(String.valueOf(fileId), 1, 1);
                    return;
                }

                if (bookData != null) {
                    resourceName = bookData.optString("genreName");
                    resourceId = bookData.optInt("genreId");
                    resourceVersion = bookData.optInt("orderId");
                }
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("getDRMAuth", getDrmAuth);
            params.put("bookVersion", bookVersion);
            params.put("resourceName", resourceName);
            params.put("resourceId", resourceId);
            params.put("resourceType", resourceType);
            params.put("resourceVersion", resourceVersion);

            // 是否在书籍中
            BookItem book = DBAdapter.getInstance().queryBook(fileUri);
            if (book != null) {
                // A database entry with mDownStatus 0 prompts before anything changes; confirming
                // deletes the copy and downloads again. Any other status resumes the existing task
                // or adds a new one.
                if (book.mDownStatus == 0) {
                    showConfirmDialog(APP.getString(R.string.weixin_has_in_bookshelf_tip), fileUri,
                            downloadUrl, fileId, book.mID, params);
                } else {
                    if (DownloadManager.getInstance().hasTask(fileUri)) {
                        if (!DownloadManager.getInstance().isRunning(fileUri)) {
                            DownloadManager.getInstance().startTask(fileUri);
                        }
                    } else {
                        // The new task takes its id and URL from the database record, not from the
                        // payload.
                        DownloadManager.getInstance().addTask(book.mBookID, fileUri, 0, "", book.mDownUrl, params);
                    }
                    APP.showToast(book.mName + APP.getString(R.string.book_download_complete_tip));
                }
            } else {
                // 是否在本地
                if (FILE.isExist(fileUri)) {
                    // A file with no database entry is also confirmed first. The id -1 makes the
                    // listener skip bookshelf removal.
                    showConfirmDialog(APP.getString(R.string.weixin_has_in_local_tip), fileUri, downloadUrl, fileId, -1,
                            params);
                } else if (!TextUtils.isEmpty(downloadUrl)) {
                    // A fresh download gets URL.appendURLParam applied, and an empty URL queues
                    // nothing.
                    downloadUrl = URL.appendURLParam(downloadUrl);
                    DownloadManager.getInstance().addTask(fileId, fileUri, 0, "", downloadUrl, params);
                }
            }
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    private static void handleWeixinOnline(JSONObject jsonData) {
        // The URL goes to ChatStoryRouter first; Online.openOnline is the fallback, used only when
        // the router declines and the URL is non-empty.
        String urlString = jsonData.optString("url", "");
        boolean hasHandled = ChatStoryRouter.handleUrl(urlString, "appLink");
        if (!hasHandled && !TextUtils.isEmpty(urlString)) {
            Online.openOnline(urlString, -1, "");
        }
    }

    /**
     * Both paths are made canonical, so ".." and symbolic links are resolved before comparing. A
     * null baseDir becomes "", which resolves against the working directory. An IOException counts
     * as outside.
     */
    private static boolean isInsideDir(String baseDir, String filePath) {
        try {
            String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            // The separator suffix stops "/books2/a" from matching base "/books". It also rejects
            // an empty file name, whose path equals the base itself.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Shows a two-line dialog with the R.array.alert_btn_d buttons. The dialog's result goes to a
     * BookDeleteListener built from these arguments.
     */
    private static void showConfirmDialog(String confirmTip, final String filePath, final String downloadUrl, final int fileId, final long id, HashMap<String, Object> params) {
        APP.showTypedTwoLineDialog(APP.getString(R.string.tanks_tip), confirmTip,
                R.array.alert_btn_d, new BookDeleteListener(id,
                        filePath, downloadUrl, fileId, params), null);
    }
}
