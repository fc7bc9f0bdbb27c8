/*
 * Singleton entry point for opening, downloading and pausing store books. Open requests are tagged
 * as coming from the reader or from book detail, depending on the calling activity, and are handed
 * to BookOpener. downloadBookWithTrack and tryDownloadBook share one flow: build the local path
 * from the book name and type, drop a file that failed to open before, and prefer the path stored
 * in the database. They then either use the local file or post a signed form request whose reply
 * goes to BookDownloadCallback or BookDownloadMessageCallback. Cartoons bypass this flow and go
 * through CartoonUtils.
 */
package com.torbedor.iReader.nativeBookStore;

import android.app.Activity;
import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.Security;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;

import app.bookstore.PageTrackUtil;

import download.ChapterCacheManager;
import download.DownloadManager;

import fee.BookOpener;

import http.HttpsClient;

import com.jhq.fenai.R;

import app.transfer.DownloadInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 书籍试读、下载与打开的管理器（单例）。
 */
public class BookDownloader {

    /** EBK3 格式书籍 */
    public static final int TYPE_EBK3 = 0;
    /** EPUB 格式书籍 */
    public static final int TYPE_EPUB = 1;
    /** 漫画 */
    public static final int TYPE_CARTOON = 2;

    public static final int SIZE_SMALL = 10;
    public static final int SIZE_LARGE = 20;

    private BookDownloader() {
    }

    public static BookDownloader getInstance() {
        return BookDownloaderHolder.instance;
    }

    public boolean isAvailable() {
        return BookOpener.releasePending();
    }

    public void openBook(Activity activity, int id_type, String id, String bookName,
            int size, String sdkTag, int version) {
        openBookWithTrack(activity, id_type, id, bookName, size, sdkTag, version, null);
    }

    /**
     * 打开/下载书籍（带Track参数）
     */
    public void openBookWithTrack(Activity activity, int id_type, String id, String bookName,
            int size, String sdkTag, int version, String track) {
        // Requests from the reader page are tagged &from=reading and all others &from=bookdetail;
        // the source is set before open so that call sees it.
        if (activity instanceof Activity_BookBrowser_TXT) {
            BookOpener.setSource("&from=reading");
        } else {
            BookOpener.setSource("&from=bookdetail");
        }
        BookOpener.open(activity, id, size, id_type, bookName, sdkTag, version, track);
    }

    public void downloadBook(String bookId, String bookName, int type, int fileSize) {
        downloadBookWithTrack(bookId, bookName, type, fileSize, null);
    }

    /**
     * 下载书籍（带Track参数）
     */
    public void downloadBookWithTrack(String bookId, String bookName, int type, int fileSize, String track) {
        // 构建文件路径
        String filePath = PATH.getBooksDir() + bookName;
        // Type 0 gets .ebk3 and every other type gets .epub; for example, bookName Foo with type 1
        // gives the books dir plus Foo.epub. The cartoon branch below never reads this path.
        if (type == 0) {
            filePath += ".ebk3";
        } else {
            filePath += ".epub";
        }

        if (type == TYPE_CARTOON) {
            // 漫画：按阅读进度或指定章节打开
            int cartoonId = Integer.parseInt(bookId);
            BookItem tmpItem = DBAdapter.getInstance().queryBookID(cartoonId);
            if (tmpItem != null) {
                // A book with a database record reopens at the two values parsed from its saved
                // read position.
                int[] readPosition = CartoonUtils.parseOpenPosition(tmpItem.mReadPosition);
                CartoonUtils.openCartoonWithPrePage(cartoonId, readPosition[0], readPosition[1], track);
            } else {
                // Without a record, the epub path built from the id and fileSize only decides
                // whether need-download is set first; both branches open at (fileSize, 1).
                if (FILE.isExist(PATH.getEpubPath(String.valueOf(cartoonId), String.valueOf(fileSize)))) {
                    CartoonUtils.openCartoonWithPrePage(cartoonId, fileSize, 1, track);
                } else {
                    CartoonHelper.setNeedDownload(true);
                    CartoonUtils.openCartoonWithPrePage(cartoonId, fileSize, 1, track);
                }
            }
        } else {
            // 本地文件打开失败过时删除后重新下载
            if (FILE.isExist(filePath)
                    && FILE.isExist(PATH.getOpenFailPathFor(filePath))
                    && Device.getDeviceCode() != -1) {
                // Deleting both files makes the existence check below fail, so a fresh download
                // link is requested.
                FILE.delete(PATH.getCacheFileFor(filePath));
                FILE.delete(filePath);
            }

            // bookId must be numeric; Integer.valueOf throws NumberFormatException otherwise.
            BookItem bookItem = DBAdapter.getInstance().queryBookID(Integer.valueOf(bookId));
            if (bookItem != null) {
                // A database record overrides the built path, so a book stored under another file
                // name is still found.
                filePath = bookItem.mFile;
            }

            if (FILE.isExist(filePath)) {
                // An existing file is never downloaded again: it opens in the reader, after its
                // status and chapter cache are updated if it is new.
                if (APP.isNewBookStrict(filePath)) {
                    APP.setBookStatus(filePath, 3);
                    ChapterCacheManager.updateBook(filePath, 0, true);
                }
                ChapterCacheManager.openBook(filePath, 0, true);
            } else {
                // 本地无文件 → 请求服务端下载接口
                HttpsClient client = new HttpsClient(
                        new BookDownloadCallback(this, type, bookId, fileSize, filePath, bookName));
                String url = "https://api.bookstore.example/download/trial/pinklove";
                // One timestamp value goes into both the signed params and the X-ZY-Timestamp
                // header.
                String timestamp = String.valueOf(System.currentTimeMillis());
                Map<String, String> params = new HashMap<>();
                params.put("book_id", bookId);
                params.put("timestamp", timestamp);

                // With a non-empty track, it is URL-encoded into the query string and also added
                // to the signed params; without one, neither carries it.
                if (!TextUtils.isEmpty(track)) {
                    url = PageTrackUtil.appendTrackParam("https://api.bookstore.example/download/trial/pinklove",
                            URLEncoder.encode(track));
                    params.put("track", track);
                }

                // 构建签名和Headers
                String paramsStr = Util.getSortedParamStr(params);
                // The hash covers the sorted form of book_id, timestamp and, when present, track;
                // a param added to the map after this line would not be covered.
                String sign = Security.hash(paramsStr);
                Map<String, String> headers = new HashMap<>();
                headers.put("X-ZY-Sign", sign);
                headers.put("X-ZY-Client", URL.buildCommonParams());
                headers.put("X-ZY-Timestamp", timestamp);

                // The progress dialog is shown right after posting; the callback hides it on
                // events 0 and 5.
                client.postForm(url, params, headers);
                APP.showProgressDialog(APP.getString(R.string.dealing_tip));
            }
        }
    }

    /**
     * Builds the path as downloadBookWithTrack does but without the database lookup, so only tasks
     * stored under the books dir plus name.ebk3 or name.epub are found.
     */
    public boolean toggleDownloadPause(String fileName, int type) {
        String filePath = PATH.getBooksDir() + fileName;
        if (type == 0) {
            filePath += ".ebk3";
        } else {
            filePath += ".epub";
        }
        DownloadInfo info = DownloadManager.getInstance().getTask(filePath);
        if (info == null) {
            return false;
        }
        // No task, or status 4, returns false; status 1 pauses and any other status starts, and
        // both of those return true.
        if (info.status != 4) {
            if (info.status == 1) {
                DownloadManager.getInstance().pause(filePath);
                APP.showToast(R.string.book_detail_download_pause);
            } else {
                DownloadManager.getInstance().start(filePath);
                APP.showToast(R.string.book_detail_download_start);
            }
            return true;
        }
        return false;
    }

    /**
     * 尝试下载书籍（带Track参数）
     * @return false 表示正在请求下载链接
     */
    public boolean tryDownloadBook(String bookId, String bookName, int type, int fileSize, String track) {
        // Follows downloadBookWithTrack but never opens an existing book. True means the book is
        // present locally or the cartoon case was handled here. False means a link request was
        // posted and the outcome arrives as a 222 or 223 message.
        String filePath = PATH.getBooksDir() + bookName;
        if (type == 0) {
            filePath += ".ebk3";
        } else {
            filePath += ".epub";
        }

        if (type == TYPE_CARTOON) {
            int cartoonId = Integer.parseInt(bookId);
            BookItem tmpItem = DBAdapter.getInstance().queryBookID(cartoonId);
            // A cartoon with a database record only has its position parsed, and nothing is
            // opened.
            if (tmpItem != null) {
                CartoonUtils.parseOpenPosition(tmpItem.mReadPosition);
                return true;
            }
            if (FILE.isExist(PATH.getEpubPath(String.valueOf(cartoonId), String.valueOf(fileSize)))) {
                return true;
            }
            // Only a cartoon with neither a record nor an epub file is opened, with need-download
            // set first.
            CartoonHelper.setNeedDownload(true);
            CartoonUtils.openCartoonWithPrePage(cartoonId, fileSize, 1, track);
            return true;
        }

        // 本地文件打开失败过时删除后重新下载
        if (FILE.isExist(filePath)
                && FILE.isExist(PATH.getOpenFailPathFor(filePath))
                && Device.getDeviceCode() != -1) {
            FILE.delete(PATH.getCacheFileFor(filePath));
            FILE.delete(filePath);
        }

        BookItem bookItem = DBAdapter.getInstance().queryBookID(Integer.valueOf(bookId));
        if (bookItem != null) {
            filePath = bookItem.mFile;
        }

        if (FILE.isExist(filePath)) {
            // An existing book returns true either way; a new one first gets status 3 and a
            // chapter cache update.
            if (!APP.isNewBookStrict(filePath)) {
                return true;
            } else {
                APP.setBookStatus(filePath, 3);
                ChapterCacheManager.updateBook(filePath, 0, true);
                return true;
            }
        } else {
            // The message callback lets the caller learn the result through messages 222 and 223.
            HttpsClient client = new HttpsClient(
                    new BookDownloadMessageCallback(this, type, bookId, fileSize, filePath, bookName));
            String url = "https://api.bookstore.example/download/trial/pinklove";
            String timestamp = String.valueOf(System.currentTimeMillis());
            Map<String, String> params = new HashMap<>();
            params.put("book_id", bookId);
            params.put("timestamp", timestamp);

            if (!TextUtils.isEmpty(track)) {
                url = PageTrackUtil.appendTrackParam("https://api.bookstore.example/download/trial/pinklove",
                        URLEncoder.encode(track));
                params.put("track", track);
            }

            String paramsStr = Util.getSortedParamStr(params);
            String sign = Security.hash(paramsStr);
            Map<String, String> headers = new HashMap<>();
            headers.put("X-ZY-Sign", sign);
            headers.put("X-ZY-Client", URL.buildCommonParams());
            headers.put("X-ZY-Timestamp", timestamp);

            client.postForm(url, params, headers);
            APP.showProgressDialog(APP.getString(R.string.dealing_tip));
            return false;
        }
    }

    // 单例持有者
    private static class BookDownloaderHolder {
        /**
         * Created when the holder class is first loaded, on the first getInstance call; JVM class
         * initialisation runs this once.
         */
        public static BookDownloader instance = new BookDownloader();
    }
}
