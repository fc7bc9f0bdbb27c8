/*
 * Routes an incoming Intent to a bookshelf action by matching its data URI against fixed prefixes,
 * such as update checks, APK downloads, web pages, push and splash payloads, or opening a local
 * file. Push and splash payloads carry a numeric "action" and a "data" string in the extras; the
 * action picks a handler, and the data is read as a URL, a JSON object, a book list or a push
 * config. Book lists from either path share one flow: each book not yet in the database becomes a
 * cartoon record, a shelf entry for an existing file, or a download task, and a message is then
 * posted to the app. All methods are static, and the only static state is the code table filled
 * once at class load. Exceptions raised while routing are logged in routeIntent and not rethrown.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.PDFBooksAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.Entrance.CloudLauncher;
import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.Entrance.TxtBookLauncher;
import com.torbedor.iReader.Entrance.WeixinIntentHandler;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.apk.ApkDownloadManager;
import com.torbedor.iReader.gcm.PushNativeUrl;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.activity.ActivitySign;
import com.torbedor.iReader.online.NativeUrlHandler;
import com.torbedor.iReader.online.ui.booklist.ActivityBookListChannel;
import com.torbedor.iReader.plugin.PdfPluginGate;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_HTML;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.thirdplatform.push.BookUpdateItem;
import com.torbedor.iReader.thirdplatform.push.PushBookInfo;
import com.torbedor.iReader.thirdplatform.push.PushNotifier;
import com.torbedor.iReader.thirdplatform.push.PushUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;

import app.bookmodel.LocalBookFile;
import app.image.AppPackageUtil;
import app.image.StringUtils;
import app.bookfile.BookFileCheck;
import app.bookdetail2.BookDetailFragment;
import app.bookdetail2.BookListFragment;
import bookupdate.BookUpdateState;
import download.DownloadManager;
import logging.ErrorLogger;
import update.UpdateManager;
import web.bridge.DownloadTaskParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书架 URL/推送/Intent 路由。
 */
public class BookshelfUrlRouter {

    /**
     * The hex values 0x63 to 0x68 equal 99 to 104, the numbers dispatchAction switches on; that
     * switch uses literals, so editing a constant here does not change routing.
     */
    public static final int ACTION_OPEN_URL = 0x01;
    public static final int ACTION_OPEN_ONLINE_URL = 0x02;
    public static final int ACTION_DOWNLOAD_BOOKS = 0x63;
    public static final int ACTION_OPEN_ENTRANCE = 0x64;
    public static final int ACTION_OPEN_ONLINE_URL_101 = 0x65;
    public static final int ACTION_OPEN_OFFICE_DOWNLOAD = 0x66;
    public static final int ACTION_NOOP_103 = 0x67;
    public static final int ACTION_OPEN_BOOK_LIST_CHANNEL = 0x68;

    // 索引映射表，供 mapCode 使用
    private static final SparseArray<Integer> CODE_MAP = new SparseArray<Integer>();

    static {
        // Codes 0, 1 and 2 map to themselves, while 3, 4 and 5 rotate to 4, 5 and 3.
        CODE_MAP.put(0, 0);
        CODE_MAP.put(1, 1);
        CODE_MAP.put(2, 2);
        CODE_MAP.put(3, 4);
        CODE_MAP.put(4, 5);
        CODE_MAP.put(5, 3);
    }

    public static final void routeIntent(Activity activity, Intent intent) {
        try {
            Uri data = intent.getData();
            Bundle extras = intent.getExtras();
            if (data != null) {
                String url = data.toString();
                if (!StringUtils.isEmpty(url)) {
                    if (url.startsWith("local://CheckUpdateOnline")) {
                        clearBookUpdate(activity);
                    } else if (url.startsWith("local://SoftUpdateCheck")) {
                        checkSoftUpdate(activity);
                    } else if (url.startsWith("local://SoftDown")) {
                        downloadApk(activity, DownloadTaskParser.fromBundle(extras));
                    } else if (url.startsWith("local://SoftPage")) {
                        // isBlank also rejects a whitespace-only URL, which openSoftPage's own
                        // empty check would let through.
                        String pageUrl = extras != null ? extras.getString("URL") : null;
                        if (StringUtils.isBlank(pageUrl)) {
                            pageUrl = "http://abs.bookapp.example/store/u/p/api.php?Act=sideApp";
                        }
                        openSoftPage(activity, pageUrl);
                    } else if (url.toLowerCase().startsWith("http")) {
                        openOnlineUrl(activity, url,
                                extras != null && extras.containsKey("NaviIndex") ? extras.getInt("NaviIndex", 0) : 0);
                    } else if (url.toLowerCase().startsWith("three://push/getui")) {
                        String deviceId = PushUtil.getYunbaDeviceId();
                        String eventId = "push01";
                        if (extras != null) {
                            deviceId = PushUtil.getYunbaDeviceId();
                            String pushid = extras.getString("pushId");
                            String type = extras.getString("pushType");
                            HashMap<String, String> pushMap = new HashMap<String, String>();
                            pushMap.put("pushid", pushid);
                            pushMap.put("type", type);
                            pushMap.put("deviceId", deviceId);
                            BEvent.event(eventId, pushMap);
                            String bid = extras.getString("bid");
                            if (!TextUtils.isEmpty(bid)) {
                                HashMap<String, String> bidMap = new HashMap<String, String>();
                                bidMap.put("pushid", pushid);
                                bidMap.put("deviceId", deviceId);
                                eventId = bid;
                                BEvent.event(eventId, bidMap);
                            }
                        } else {
                            BEvent.event(eventId);
                        }
                        dispatchPushAction(activity, extras);
                        return;
                    } else if (url.toLowerCase().startsWith("splash://url")) {
                        dispatchPushAction(activity, extras);
                        return;
                    } else if (url.startsWith("local://LBS")) {
                        if (extras != null && extras.containsKey("NaviIndex")) {
                            int index = extras.getInt("NaviIndex", 0);
                            String lbsUrl = extras.getString("Url");
                            openLbs(activity, lbsUrl, index);
                            return;
                        }
                    } else if (url.toLowerCase().startsWith("androidzhangyueireader")) {
                        // The whole Intent is passed on, not just the URL, so the handler can read
                        // its extras.
                        WeixinIntentHandler.handleSchemeIntent(intent);
                        return;
                    } else if (url.toLowerCase().startsWith("local://download/notification")) {
                        openDownloadList(activity);
                    } else if (url.startsWith("splash://welcome")) {
                        dispatchAction(activity, extras);
                    } else {
                        openLocalBook(activity, data);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Looks the code up in CODE_MAP and returns the code unchanged when it has no entry; for
     * example, 4 gives 5 and 9 gives 9.
     */
    private static int mapCode(int code) {
        return CODE_MAP.get(code) != null ? CODE_MAP.get(code).intValue() : code;
    }

    /**
     * Integer.valueOf throws on a missing or non-numeric action, and that error reaches the catch
     * in routeIntent. Actions 1 to 5 each pick one handler, and any other value is ignored.
     */
    private static final void dispatchPushAction(Activity activity, Bundle extras) throws JSONException {
        String action = extras.getString("action");
        String data = extras.getString("data");
        switch (Integer.valueOf(action).intValue()) {
            case 1:
                openUrl(activity, PushUtil.getUrl(data));
                return;
            case 2:
                // Case 2 prefers a valid nativeUrl object and opens the native store page.
                // Otherwise it takes the "url" field, falling back to the default book page. That
                // URL is first offered to NativeUrlHandler and is opened as a shelf web page only
                // when the handler returns false.
                JSONObject o = new JSONObject(data);
                JSONObject jsonObject = o.optJSONObject("nativeUrl");
                PushNativeUrl info = jsonObject != null ? PushNativeUrl.fromJson(jsonObject) : null;
                if (info == null || !info.isValid()) {
                    String url = o.optString("url", "http://abs.bookapp.example/store/u/p/book.php?key=4B4");
                    if (!NativeUrlHandler.handleUrl(url, "push")) {
                        Online.openWebWithShelf(activity, url, false, true);
                        return;
                    }
                    return;
                }
                openNativeStore(info.getType(), info.getId(), info.getTitle());
                return;
            case 3:
                // Here data holds a push config JSON, parsed and routed by its own type field.
                dispatchPushConfig(activity, data);
                return;
            case 4:
                downloadApk(activity, DownloadTaskParser.parse(new JSONObject(data)));
                return;
            case 5:
                JSONObject json = new JSONObject(data);
                openSoftPage(activity, json.optString("url", ""));
                return;
            default:
                return;
        }
    }

    /**
     * Does nothing for an empty id. The type picks the store page number passed to
     * launchStoreActivity and the bundle key for the id: bookIdKey for "bookdetail", sectionIdKey
     * for "list", "ID" for "channel" and "KEY" for "category". The "sign" type ignores the id but
     * still needs a non-empty one. An unknown type logs only the first analytics event.
     */
    private static void openNativeStore(String type, String id, String title) {
        if (!TextUtils.isEmpty(id)) {
            BEvent.gaEvent("NativeStoreActivity", "nativestore", "nativestore_1_push", null);
            if ("bookdetail".equals(type)) {
                Bundle bundle = new Bundle();
                bundle.putString(BookDetailFragment.bookIdKey, id);
                bundle.putString("TITLE_NAME", title);
                BookStoreFragmentManager.getInstance().launchStoreActivity(1, bundle);
                BEvent.gaEvent("gcm_push", "open_bdetail", "id_" + id, null);
                BEvent.gaEvent("NativeStoreActivity", "bookdetail", "bookdetail_push_" + id, null);
            } else if ("list".equals(type)) {
                Bundle bundle = new Bundle();
                bundle.putString(BookListFragment.sectionIdKey, id);
                bundle.putString("TITLE_NAME", title);
                BookStoreFragmentManager.getInstance().launchStoreActivity(7, bundle);
                BEvent.gaEvent("gcm_push", "open_list", "id_" + id, null);
            } else if ("channel".equals(type)) {
                Bundle bundle = new Bundle();
                bundle.putString("ID", id);
                bundle.putString("TITLE_NAME", title);
                BookStoreFragmentManager.getInstance().launchStoreActivity(6, bundle);
                BEvent.gaEvent("gcm_push", "open_channel", "id_" + id, null);
            } else if ("category".equals(type)) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY", id);
                bundle.putString("TITLE_NAME", title);
                BookStoreFragmentManager.getInstance().launchStoreActivity(3, bundle);
                BEvent.gaEvent("gcm_push", "open_category", "id_" + id, null);
            } else if ("sign".equals(type)) {
                // Starts the sign page from the app's current activity, not from a passed-in one.
                ActivitySign.start((Context) APP.getCurrActivity());
            }
        }
    }

    private static final void dispatchAction(Activity activity, Bundle extras) throws JSONException {
        String action = extras.getString("action");
        String data = extras.getString("data");
        switch (Integer.valueOf(action).intValue()) {
            case 1:
                openUrl(activity, new JSONObject(data).optString("url", "http://abs.bookapp.example/store/u/p/book.php?key=4B4"));
                return;
            case 2:
                Online.openWebWithShelf(activity, new JSONObject(data).optString("url", "http://abs.bookapp.example/store/u/p/book.php?key=4B4"), false, true);
                return;
            case 99:
                ArrayList<BookUpdateItem> works = parseBookList(data);
                // A null list (empty data) or an empty list skips the download, so no refresh
                // message is posted.
                if (works != null && !works.isEmpty()) {
                    downloadBooks(activity, works);
                    return;
                }
                return;
            case 100:
                openPluginMain(activity);
                return;
            case 101:
                noopAction101(activity);
                return;
            case 102:
                openCloud(activity);
                return;
            case 103:
                noopAction103(activity);
                return;
            case 104:
                openBookListChannel(activity);
                return;
            default:
                return;
        }
    }

    /**
     * Parses a JSON array of book objects. The fields id, name, url and fileName are required:
     * getString throws when one is missing, and a non-numeric id throws NumberFormatException;
     * either error aborts the whole parse. bookCatalog and its data are optional, and missing
     * numbers default to 0. Returns null for empty input, and an empty list when no entry passes
     * isValid.
     */
    public static final ArrayList<BookUpdateItem> parseBookList(String data) throws JSONException {
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        JSONArray array = new JSONArray(data);
        ArrayList<BookUpdateItem> list = new ArrayList<BookUpdateItem>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            JSONObject book = array.getJSONObject(i);
            if (book != null) {
                BookUpdateItem entry = new BookUpdateItem();
                entry.bookId = Integer.parseInt(book.getString("id"));
                entry.name = book.getString("name");
                entry.url = book.getString("url");
                entry.fileName = book.getString("fileName");
                JSONObject bookCatalog = book.optJSONObject("bookCatalog");
                if (bookCatalog != null) {
                    entry.resourceType = bookCatalog.optInt("type");
                    JSONObject catalog1Data = bookCatalog.optJSONObject("data");
                    if (catalog1Data != null) {
                        entry.genreId = catalog1Data.optInt("genreId");
                        entry.genreName = catalog1Data.optString("genreName");
                        entry.orderId = catalog1Data.optInt("orderId");
                    }
                }
                if (entry.isValid()) {
                    list.add(entry);
                }
            }
        }
        return list;
    }

    /**
     * Reads type and auto as strings, then parses them. A missing or empty type gives -1 and a
     * missing or empty auto gives 0, while non-numeric text throws. A missing books array yields
     * an empty list. Type 3 items keep only name, id and chapterName; other types also read url,
     * fileName, updateinfo and the catalog, and take the book id from the URL.
     */
    public static final PushBookInfo parsePushConfig(String data) throws JSONException {
        int type;
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        PushBookInfo pushBookInfo = new PushBookInfo();
        JSONObject config = new JSONObject(data);
        String typeText = config.optString("type", "-1");
        String autoText = config.optString("auto", "0");
        int auto = StringUtils.isEmpty(autoText) ? 0 : Integer.parseInt(autoText);
        if (StringUtils.isEmpty(typeText)) {
            type = -1;
        } else {
            type = Integer.parseInt(typeText);
        }
        JSONArray books = config.optJSONArray("books");
        int len = books == null ? 0 : books.length();
        ArrayList<BookUpdateItem> bookList = new ArrayList<BookUpdateItem>();
        for (int i = 0; i < len; i++) {
            BookUpdateItem bookUpdateItem = new BookUpdateItem();
            JSONObject configItem = books.optJSONObject(i);
            bookUpdateItem.name = configItem.optString("name", "");
            String id = configItem.optString("id", "");
            if (TextUtils.isEmpty(id)) {
                // A missing or empty id becomes 0; non-numeric text still makes Integer.valueOf
                // throw.
                id = "0";
            }
            bookUpdateItem.bookId = Integer.valueOf(id);
            if (type == 3) {
                bookUpdateItem.updateInfo = configItem.optString("chapterName", "");
            } else {
                bookUpdateItem.url = configItem.optString("url", "");
                bookUpdateItem.fileName = configItem.optString("fileName", "");
                bookUpdateItem.updateInfo = configItem.optString("updateinfo", "");
                // Overrides the id parsed above with the bid from the URL. For example,
                // "...&bid=123&x=1" gives 123.
                bookUpdateItem.bookId = parseBookIdFromUrl(bookUpdateItem.url);
                JSONObject bookCatalog = configItem.optJSONObject("bookCatalog");
                if (bookCatalog != null) {
                    JSONObject catalog2Data = bookCatalog.optJSONObject("data");
                    bookUpdateItem.resourceType = bookCatalog.optInt("type");
                    if (catalog2Data != null) {
                        bookUpdateItem.genreName = catalog2Data.optString("genreName");
                        bookUpdateItem.genreId = catalog2Data.optInt("genreId");
                        bookUpdateItem.orderId = catalog2Data.optInt("orderId");
                    }
                }
                // When the URL gives no id, for example "...&bid=123" with no trailing '&', the
                // item's own numeric "id" field is used instead.
                if (bookUpdateItem.bookId == 0) {
                    bookUpdateItem.bookId = configItem.optInt("id", 0);
                }
            }
            bookList.add(bookUpdateItem);
        }
        pushBookInfo.autoDownload = auto;
        pushBookInfo.type = type;
        pushBookInfo.books = bookList;
        return pushBookInfo;
    }

    /**
     * Routes on the config type: 2 checks for an app update, 3 clears book-update state, 4 handles
     * the book list, and 5 and 9 open screens. A type of -1 or any unlisted value does nothing.
     */
    private static final void dispatchPushConfig(Activity activity, String data) throws JSONException {
        PushBookInfo info = parsePushConfig(data);
        switch (info.type) {
            case 2:
                checkSoftUpdate(activity);
                return;
            case 3:
                clearBookUpdate(activity);
                return;
            case 4:
                downloadPushBooks(activity, info.autoDownload, info.books);
                return;
            case 5:
                openPluginMain(activity);
                return;
            case 6:
                noopPushAction(activity);
                return;
            case 7:
                noopAction101(activity);
                return;
            case 8:
                noopAction103(activity);
                return;
            case 9:
                openCloud(activity);
                return;
            default:
                return;
        }
    }

    /**
     * Uses no activity and ignores the parsed type, so the listed books are always handled and the
     * refresh message is always posted, even for an empty list.
     */
    public static void handlePushConfig(String data) throws JSONException {
        PushBookInfo info = parsePushConfig(data);
        downloadPushBooks(null, info.autoDownload, info.books);
    }

    /**
     * Empties the stored push book-update string, zeroes its counter, cancels the notification
     * with id -1000 and resets the shared update state, in that order.
     */
    private static final void clearBookUpdate(Activity activity) {
        SPHelperTemp.getInstance().setString("PUSH_BU_REMOVE_PF", "");
        SPHelperTemp.getInstance().setInt("PUSH_BU_NUM_PF", 0);
        PushNotifier.getInstance().cancelNotification(-1000);
        BookUpdateState.getInstance().reset();
    }

    private static final void checkSoftUpdate(Activity activity) {
        UpdateManager.checkUpdate();
    }

    /**
     * For a content URI, the real path is read from the "_data" column. No row gives a null path,
     * and any query error returns without opening. Only an existing file is opened. CHM and HTML
     * use the HTML reader. PDF and Office files need their plugins. EBK3 files are first tried as
     * cartoons, and every other type uses the TXT reader.
     */
    private static final void openLocalBook(Activity activity, Uri uri) {
        String filePath = uri.getPath();
        if (!StringUtils.isEmpty(filePath)) {
            try {
                if (uri.getScheme().startsWith("content")) {
                    String[] filePathColumn = {"_data"};
                    Cursor cursor = APP.getAppContext().getContentResolver().query(uri, filePathColumn, null, null, null);
                    try {
                        if (cursor.moveToFirst()) {
                            filePath = cursor.getString(cursor.getColumnIndexOrThrow(filePathColumn[0]));
                        } else {
                            filePath = null;
                        }
                    } finally {
                        // Closing in finally releases the cursor even when the column lookup
                        // throws.
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                return;
            }
            if (FILE.isExist(filePath)) {
                LocalBookFile file = new LocalBookFile(new File(filePath));
                Class<?> cls = null;
                if (file.isChm() || file.isHtml()) {
                    cls = Activity_BookBrowser_HTML.class;
                } else if (file.isPdf()) {
                    if (PluginManager.isInstall("pluginwebdiff_pdf")) {
                        try {
                            // The plugin is loaded before the activity class is resolved by name;
                            // a failure in either step is logged and nothing opens.
                            PluginManager.loadLastVersionDiffPlugin("pluginwebdiff_pdf");
                            cls = IreaderApplication.getInstance().getClassLoader().loadClass("com.torbedor.iReader.PDF2.ui.ActivityPDF2");
                        } catch (Throwable e) {
                            ErrorLogger.log(e);
                            return;
                        }
                    } else {
                        // Without the plugin, the prompt is shown and the PDF is still added to
                        // the PDF book list, so it is kept for later.
                        showPdfPluginDialog();
                        PDFBooksAdapter.getInstance().addBookToLocalBookStore(filePath, false);
                        return;
                    }
                } else if (file.isOffice()) {
                    if (!PluginFactory.createPlugin("plugin_office").isInstall(0.0d, false)) {
                        showOfficePluginDialog();
                        return;
                    }
                    // Office files are opened directly; a toast reports a failure and no reader
                    // activity is started.
                    if (!BookFileCheck.openFile(file.file.getAbsolutePath())) {
                        APP.showToast(R.string.tip_openbook_fail);
                    }
                    return;
                } else if (file.type != LocalBookFile.TYPE_EBK3 || !CartoonUtils.openLocalCartoon(file.getPath())) {
                    cls = Activity_BookBrowser_TXT.class;
                } else {
                    return;
                }
                // Reached only with cls set to the HTML, PDF or TXT reader class.
                TxtBookLauncher.openTxtBookWithClass(activity, file.getPath(), 6, (Class<? extends Activity>) cls);
            }
        }
    }

    /**
     * An empty URL falls back to the default side-app page.
     */
    private static final void openSoftPage(Activity activity, String url) {
        String aurl = url;
        if (StringUtils.isEmpty(url)) {
            aurl = "http://abs.bookapp.example/store/u/p/api.php?Act=sideApp";
        }
        Online.startOnlineURL(activity, aurl, true);
    }

    private static final void openOnlineUrl(Activity activity, String url, int naviIndex) {
        Online.openOnlineAtNavi(activity, url, naviIndex);
    }

    private static final void finishActivity(Activity activity) {
        activity.finish();
    }

    private static final void downloadApk(Activity activity, DownloadInfo downloadInfo) {
        ApkDownloadManager.startDownload(activity, downloadInfo);
    }

    /**
     * Handles each book whose file path is not yet in the database. Cartoon resource types get a
     * cartoon record keyed by the book id. An existing file is inserted as a shelf entry with type
     * 9, status 0, the current shelf class and the current time as read time. Anything else
     * becomes a download task. The open flag is set when autoOpen is 1 or the device code is 3.
     * Books already in the database are skipped.
     */
    private static final void downloadPushBooks(Activity activity, int autoOpen, ArrayList<BookUpdateItem> books) {
        boolean autoOpenForce = autoOpen == 1;
        boolean bDRMTokenForce = Device.getDeviceCode() == 3;
        Iterator<BookUpdateItem> it = books.iterator();
        while (it.hasNext()) {
            BookUpdateItem book = it.next();
            String bookName = book.getFilePath();
            if (DBAdapter.getInstance().queryBook(bookName) == null) {
                try {
                    if (CartoonUtils.isCartoonType(book.resourceType)) {
                        CartoonUtils.getOrCreateBook(String.valueOf(book.bookId), 1, 1);
                        continue;
                    } else if (FILE.isExist(bookName)) {
                        BookItem localBook = new BookItem();
                        localBook.mFile = bookName;
                        localBook.mName = FILE.getNameNoPostfix(bookName);
                        localBook.mCoverPath = PATH.m(localBook.mFile);
                        localBook.mBookID = book.bookId;
                        localBook.mDownStatus = 0;
                        localBook.mReadTime = System.currentTimeMillis();
                        localBook.mClass = ConfigMgr.getInstance().getGeneralConfig().mBookShlefCurrClass;
                        localBook.mType = 9;
                        localBook.mDownTotalSize = 0;
                        DBAdapter.getInstance().insertBook(localBook);
                        continue;
                    }
                } catch (Exception e) {
                }
				HashMap<String, Object> extMap = new HashMap<String, Object>();
                extMap.put("getDRMAuth", false);
                extMap.put("bookVersion", 0);
                extMap.put("resourceName", book.genreName);
                extMap.put("resourceId", book.genreId);
                extMap.put("resourceType", book.resourceType);
                extMap.put("resourceVersion", book.orderId);
                DownloadManager.getInstance().addTask(book.bookId, book.getFilePath(), 0, book.url, autoOpenForce || bDRMTokenForce, extMap);
            }
        }
        // Posted after the loop whatever the outcome, even when the list was empty or every book
        // was skipped.
        Message msg = new Message();
        msg.what = 3004;
        APP.sendMessage(msg);
    }

    /**
     * Same flow as downloadPushBooks, except that the open flag passed to addTask is always true.
     */
    private static final void downloadBooks(Activity activity, ArrayList<BookUpdateItem> books) {
        Iterator<BookUpdateItem> it = books.iterator();
        while (it.hasNext()) {
            BookUpdateItem downloadEntry = it.next();
            String downloadPath = downloadEntry.getFilePath();
            if (DBAdapter.getInstance().queryBook(downloadPath) == null) {
                try {
                    if (CartoonUtils.isCartoonType(downloadEntry.resourceType)) {
                        CartoonUtils.getOrCreateBook(String.valueOf(downloadEntry.bookId), 1, 1);
                        continue;
                    } else if (FILE.isExist(downloadPath)) {
                        BookItem localBook = new BookItem();
                        localBook.mFile = downloadPath;
                        localBook.mName = FILE.getNameNoPostfix(downloadPath);
                        localBook.mCoverPath = PATH.m(localBook.mFile);
                        localBook.mBookID = downloadEntry.bookId;
                        localBook.mDownStatus = 0;
                        localBook.mReadTime = System.currentTimeMillis();
                        localBook.mClass = ConfigMgr.getInstance().getGeneralConfig().mBookShlefCurrClass;
                        localBook.mType = 9;
                        localBook.mDownTotalSize = 0;
                        DBAdapter.getInstance().insertBook(localBook);
                        continue;
                    }
                } catch (Exception e) {
                }
				HashMap<String, Object> entryMap = new HashMap<String, Object>();
                entryMap.put("getDRMAuth", false);
                entryMap.put("bookVersion", 0);
                entryMap.put("resourceName", downloadEntry.genreName);
                entryMap.put("resourceId", downloadEntry.genreId);
                entryMap.put("resourceType", downloadEntry.resourceType);
                entryMap.put("resourceVersion", downloadEntry.orderId);
                DownloadManager.getInstance().addTask(downloadEntry.bookId, downloadPath, 0, downloadEntry.url, true, entryMap);
            }
        }
        Message msg = new Message();
        msg.what = 3004;
        APP.sendMessage(msg);
    }

    private static final void openPluginMain(Activity activity) {
        ActivityLauncher.openPluginMain(activity, null);
    }

    private static final void openLbs(Activity activity, String url, int naviIndex) {
    }

    private static final void openDownloadList(Activity activity) {
        ActivityLauncher.openDownloadActivity(activity, null);
    }

    private static final void openUrl(Activity activity, String url) {
        AppPackageUtil.openUrl(activity, url);
    }

    private static final void noopPushAction(Activity activity) {
    }

    private static final void noopAction101(Activity activity) {
    }

    private static final void noopAction103(Activity activity) {
    }

    private static final void openCloud(Activity activity) {
        CloudLauncher.openCloud(activity);
    }

    private static final void openBookListChannel(Activity activity) {
        // The transition override is applied after startActivity so that it acts on this launch.
        activity.startActivity(new Intent(activity, ActivityBookListChannel.class));
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }

    public static void showOfficePluginDialog() {
        APP.showTypedTwoLineDialog(
                APP.getString(R.string.tanks_tip),
                APP.getString(R.string.tanks_tip_confirm_download_office),
                R.array.alert_btn_d,
                new OfficePluginDialogListener(),
                null);
    }

    /**
     * When the gate returns true for the current install state, the dialog shows the uninstall
     * message. Otherwise it shows the download message and first stores true under
     * "is_unstall_pdf".
     */
    public static void showPdfPluginDialog() {
        int resId = R.string.tanks_tip_confirm_download_pdf;
        if (PdfPluginGate.shouldShowPdfGate(PluginManager.isInstall("pluginwebdiff_pdf", false))) {
            resId = R.string.pdf_need_unstall;
        } else {
            SPHelper.getInstance().setBoolean("is_unstall_pdf", true);
        }
        APP.showTypedTwoLineDialog(
                APP.getString(R.string.tanks_tip),
                APP.getString(resId),
                R.array.alert_btn_d,
                new PdfUnstallDialogListener(),
                null);
    }

    /**
     * Reads the digits between "&bid=" and the next '&'; for example, "a?x=1&bid=42&p=2" gives 42.
     * Returns 0 for an empty URL, a URL without "&bid=", a bid with no following '&', or an empty
     * value such as "&bid=&". A non-numeric value is logged and also gives 0.
     */
    private static final int parseBookIdFromUrl(String cloudBookUrl) {
        if (TextUtils.isEmpty(cloudBookUrl)) {
            return 0;
        }
        try {
            int bookIdStartIndex = cloudBookUrl.indexOf("&bid=");
            if (bookIdStartIndex != -1) {
                String sub = cloudBookUrl.substring(bookIdStartIndex + 5);
                int bookIdEndIndex = sub.indexOf('&');
                if (bookIdEndIndex > 0) {
                    return Integer.parseInt(sub.substring(0, bookIdEndIndex));
                }
                return 0;
            }
            return 0;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return 0;
        }
    }
}
