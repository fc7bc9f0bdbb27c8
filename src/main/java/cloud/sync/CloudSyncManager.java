package cloud.sync;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cloudmodel.BookListCallback;
import cloudmodel.BookNoteData;
import cloudmodel.BookmarkQueryCallback;
import cloudmodel.CloudBookItem;
import cloudmodel.CloudNote;
import http.HttpApiClient;

/**
 * Keeps the cloud in step with the device (icloud storage2 endpoints): the cloud shelf, and per
 * book (by its cloud key, CloudHelper) the reading position, bookmarks (type 1) and highlights
 * with notes (type 2). Replies are {code, res}; a callback hears onSuccess or onFail (0: no
 * network, else the reply's code). The last request with a callback can be cancelled.
 */
public class CloudSyncManager {
    public static final int TYPE_MARK = 1;
    public static final int TYPE_NOTE = 2;

    private static CloudSyncManager instance;
    private HttpTask currentTask;

    public static synchronized CloudSyncManager getInstance() {
        if (instance == null) {
            instance = new CloudSyncManager();
        }
        return instance;
    }

    public synchronized void cancelTask() {
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }

    /** The books of the cloud shelf changed since the given time (0: all). */
    public void fetchBookListSince(final BookListCallback<CloudBookItem> callback, long since) {
        request(URL.CLOUD_BOOK_LIST_V2 + "?since=" + since, null, new Reply() {
            void onRes(JSONObject res) {
                List<CloudBookItem> list = new ArrayList<CloudBookItem>();
                JSONArray books = res.optJSONArray("books");
                for (int i = 0; books != null && i < books.length(); i++) {
                    JSONObject b = books.optJSONObject(i);
                    CloudBookItem item = new CloudBookItem();
                    item.bookId = b.optInt("bookId");
                    item.uuid = b.optString("uuid");
                    item.lcid = b.optString("lcid");
                    item.name = b.optString("bookName");
                    item.author = b.optString("author");
                    item.bookType = b.optInt("bookType");
                    item.chapterIndex = b.optInt("chapterIndex");
                    item.buyTime = b.optLong("buyTime");
                    item.date = b.optLong("readTime");
                    item.fileName = b.optString("fileName");
                    item.updateTime = b.optLong("updateTime");
                    item.deleted = b.optBoolean("deleted");
                    list.add(item);
                }
                callback.onSuccess(0, list, res.optInt("totalPages", 1), res.optInt("totalCount", list.size()));
            }

            void onError(int code) {
                callback.onFail(String.valueOf(code));
            }
        });
    }

    /** The books that have notes or bookmarks in the cloud, as CloudNote. */
    public void fetchNotebooks(final BookmarkQueryCallback callback) {
        request(URL.CLOUD_USER_NOTEBOOKS, null, new QueryReply(callback) {
            void onRes(JSONObject res) {
                ArrayList<CloudNote> notes = new ArrayList<CloudNote>();
                JSONArray books = res.optJSONArray("notebooks");
                for (int i = 0; books != null && i < books.length(); i++) {
                    JSONObject b = books.optJSONObject(i);
                    CloudNote note = new CloudNote();
                    note.bookUuid = b.optString("bookKey");
                    note.bookId = b.optString("bookId", note.bookUuid);
                    note.bookName = note.name = b.optString("bookName");
                    note.author = b.optString("author");
                    note.bookType = b.optInt("bookType");
                    note.noteCount = b.optInt("noteCount");
                    note.bookmarkCount = b.optInt("markCount");
                    note.date = b.optLong("time");
                    notes.add(note);
                }
                callback.onSuccess(notes);
            }
        });
    }

    /** Sends what the device has of the book with this key, then hands back what the cloud keeps of it. */
    public void uploadBook(String bookKey, BookmarkQueryCallback callback) {
        BookItem book = findBook(bookKey);
        JSONObject data = book == null ? new JSONObject() : bookData(book, null, null, 0);
        put(data, "bookKey", bookKey);
        request(URL.CLOUD_UPLOAD_DATA, data.toString(), new BookReply(callback));
    }

    /** Sends the reading position, bookmarks and notes of the book with this key (when a reader closes). */
    public void uploadBook(String bookKey, String deviceName) {
        BookItem book = findBook(bookKey);
        if (book != null) {
            request(URL.CLOUD_UPLOAD_DATA, bookData(book, deviceName, null, 0).toString(), null);
        }
    }

    /** The same for a book of the local shelf. */
    public void syncReadPosition(long id, String deviceName) {
        BookItem book = DBAdapter.getInstance().queryBook(id);
        if (book != null && !CloudHelper.getBookMd5(book).isEmpty()) {
            request(URL.CLOUD_UPLOAD_DATA, bookData(book, deviceName, null, 0).toString(), null);
        }
    }

    /** What the cloud keeps of a book of the local shelf: a list of one BookNoteData, or none. */
    public void downloadBook(long id, BookmarkQueryCallback callback) {
        BookItem book = DBAdapter.getInstance().queryBook(id);
        if (book != null) {
            request(URL.CLOUD_DOWNLOAD_DATA + "?bookKey=" + CloudHelper.getBookMd5(book), null, new BookReply(callback));
        }
    }

    public void checkBookMark(long id, BookmarkQueryCallback callback) {
        downloadBook(id, callback);
    }

    /** Sends one highlight of a notebook (its remark edited). */
    public void uploadHighlight(CloudNote note, BookHighLight highLight, String deviceName) {
        JSONObject data = new JSONObject();
        put(data, "bookKey", note.bookUuid);
        put(data, "deviceName", deviceName);
        JSONArray notes = new JSONArray();
        notes.put(noteJson(note.bookUuid, highLight));
        put(data, "notes", notes);
        request(URL.CLOUD_UPLOAD_DATA, data.toString(), null);
    }

    /** Deletes the items with these keys (of the given type) from the book's cloud data; the callback gets the keys. */
    public void deleteMarkOrNote(int type, String bookKey, final ArrayList keys, final BookmarkQueryCallback callback) {
        JSONObject data = new JSONObject();
        put(data, "type", type);
        put(data, "bookKey", bookKey);
        put(data, "keys", new JSONArray(keys));
        request(URL.CLOUD_DEL_MARK_OR_NOTE, data.toString(), callback == null ? null : new QueryReply(callback) {
            void onRes(JSONObject res) {
                callback.onSuccess(keys);
            }
        });
    }

    public void syncDeleteMarks(int type, String bookKey, ArrayList<String> keys) {
        deleteMarkOrNote(type, bookKey, keys, null);
    }

    public void syncDeleteNotes(String bookKey, int type, ArrayList<String> keys) {
        deleteMarkOrNote(type, bookKey, keys, null);
    }

    /**
     * Sends the items of the given type with these keys as the device has them now: uploaded while
     * the book still holds them, deleted in the cloud when it no longer does.
     */
    public void submitNotes(int type, String bookKey, ArrayList<String> keys) {
        BookItem book = findBook(bookKey);
        if (book == null) {
            deleteMarkOrNote(type, bookKey, keys, null);
            return;
        }
        request(URL.CLOUD_UPLOAD_DATA, bookData(book, null, keys, type).toString(), null);
    }

    public void syncMarks(int type, String bookKey, ArrayList<String> keys) {
        submitNotes(type, bookKey, keys);
    }

    /** The book of the local shelf with this cloud key, or null. */
    static BookItem findBook(String bookKey) {
        for (BookItem book : DBAdapter.queryALLBook()) {
            if (CloudHelper.getBookMd5(book).equals(bookKey)) {
                return book;
            }
        }
        return null;
    }

    /**
     * The book's data as the cloud keeps it. With keys, only the items of that type with those
     * keys are sent, and the keys the book no longer holds are sent as deletions.
     */
    static JSONObject bookData(BookItem book, String deviceName, List<String> keys, int type) {
        String bookKey = CloudHelper.getBookMd5(book);
        JSONObject data = new JSONObject();
        put(data, "bookKey", bookKey);
        put(data, "bookId", bookKey);
        put(data, "bookName", book.mName);
        put(data, "author", book.mAuthor);
        put(data, "bookType", book.mType);
        put(data, "position", book.mReadPosition);
        put(data, "time", book.mReadTime);
        put(data, "deviceName", deviceName);
        List<String> sent = new ArrayList<String>();
        JSONArray marks = new JSONArray();
        if (keys == null || type == TYPE_MARK) {
            ArrayList<BookMark> list = DBAdapter.getInstance().queryBookMarksA(book.mID);
            for (int i = 0; list != null && i < list.size(); i++) {
                BookMark mark = list.get(i);
                String key = CloudHelper.combineKey(bookKey, mark.position);
                if (keys == null || keys.contains(key)) {
                    JSONObject m = new JSONObject();
                    put(m, "key", key);
                    put(m, "position", mark.position);
                    put(m, "percent", mark.percent);
                    put(m, "summary", mark.summary);
                    put(m, "remark", mark.remark);
                    put(m, "time", mark.time);
                    marks.put(m);
                    sent.add(key);
                }
            }
        }
        JSONArray notes = new JSONArray();
        if (keys == null || type == TYPE_NOTE) {
            ArrayList<BookHighLight> list = DBAdapter.getInstance().queryHighLightsList(book.mID);
            for (int i = 0; list != null && i < list.size(); i++) {
                JSONObject n = noteJson(bookKey, list.get(i));
                if (keys == null || keys.contains(n.optString("key"))) {
                    notes.put(n);
                    sent.add(n.optString("key"));
                }
            }
        }
        put(data, "marks", marks);
        put(data, "notes", notes);
        if (keys != null) {
            JSONArray dels = new JSONArray();
            for (String key : keys) {
                if (!sent.contains(key)) {
                    dels.put(key);
                }
            }
            put(data, "type", type);
            put(data, "dels", dels);
        }
        return data;
    }

    static JSONObject noteJson(String bookKey, BookHighLight h) {
        JSONObject n = new JSONObject();
        put(n, "key", CloudHelper.combineKey3(bookKey, h.positionS, h.positionE));
        put(n, "positionS", h.positionS);
        put(n, "positionE", h.positionE);
        put(n, "summary", h.summary);
        put(n, "remark", h.remark);
        put(n, "color", h.color);
        put(n, "style", h.style);
        return n;
    }

    /** A book's cloud data as BookNoteData, newest highlights first. */
    static BookNoteData parseBook(JSONObject b) {
        BookNoteData data = new BookNoteData();
        data.bookKey = b.optString("bookKey");
        data.bookId = b.optString("bookId", data.bookKey);
        data.bookName = b.optString("bookName");
        data.author = b.optString("author");
        data.bookType = b.optInt("bookType");
        data.position = b.optString("position");
        data.time = b.optLong("time");
        data.deviceName = b.optString("deviceName");
        JSONArray notes = b.optJSONArray("notes");
        for (int i = 0; notes != null && i < notes.length(); i++) {
            JSONObject n = notes.optJSONObject(i);
            BookHighLight h = new BookHighLight();
            h.positionS = n.optString("positionS");
            h.positionE = n.optString("positionE");
            h.summary = n.optString("summary");
            h.remark = n.optString("remark");
            h.color = n.optInt("color");
            h.style = n.optLong("style");
            data.highLights.add(h);
        }
        Collections.sort(data.highLights, new Comparator<BookHighLight>() {
            public int compare(BookHighLight a, BookHighLight b) {
                return a.style == b.style ? 0 : a.style > b.style ? -1 : 1;
            }
        });
        JSONArray marks = b.optJSONArray("marks");
        for (int i = 0; marks != null && i < marks.length(); i++) {
            JSONObject m = marks.optJSONObject(i);
            BookMark mark = new BookMark();
            mark.position = m.optString("position");
            mark.percent = (float) m.optDouble("percent", 0);
            mark.summary = m.optString("summary");
            mark.remark = m.optString("remark");
            mark.time = m.optLong("time");
            data.bookmarks.add(mark);
        }
        return data;
    }

    static void put(JSONObject o, String name, Object value) {
        try {
            o.put(name, value);
        } catch (Exception e) {
            // a name is never null here
        }
    }

    /** GET url (or POST body as JSON), with the user's parameters; the reply goes to reply. */
    private void request(String url, String body, final Reply reply) {
        HttpApiClient client = new HttpApiClient();
        client.setListener(new HttpEventListener() {
            public void onHttpEvent(HttpTask task, int event, Object data) {
                if (reply == null) {
                    return;
                }
                if (event == 0) {
                    reply.onError(0);
                } else if (event == 5) {
                    JSONObject json;
                    try {
                        json = new JSONObject((String) data);
                    } catch (Exception e) {
                        reply.onError(0);
                        return;
                    }
                    if (json.optInt("code", -1) != 0) {
                        reply.onError(json.optInt("code", -1));
                    } else {
                        reply.onRes(json.optJSONObject("res") == null ? new JSONObject() : json.optJSONObject("res"));
                    }
                }
            }
        });
        if (reply != null) {
            synchronized (this) {
                currentTask = client;
            }
        }
        String href = URL.appendUserParams(url);
        if (body == null) {
            client.get(href);
        } else {
            client.addHeader("Content-Type", "application/json");
            client.post(href, body.getBytes());
        }
    }

    abstract static class Reply {
        abstract void onRes(JSONObject res);

        abstract void onError(int code);
    }

    abstract static class QueryReply extends Reply {
        final BookmarkQueryCallback callback;

        QueryReply(BookmarkQueryCallback callback) {
            this.callback = callback;
        }

        void onError(int code) {
            callback.onFail(code);
        }
    }

    /** A reply carrying one book's cloud data (res.book): a list of it, empty when the cloud has none. */
    static class BookReply extends QueryReply {
        BookReply(BookmarkQueryCallback callback) {
            super(callback);
        }

        void onRes(JSONObject res) {
            ArrayList<BookNoteData> list = new ArrayList<BookNoteData>();
            if (res.optJSONObject("book") != null) {
                list.add(parseBook(res.optJSONObject("book")));
            }
            callback.onSuccess(list);
        }
    }
}
