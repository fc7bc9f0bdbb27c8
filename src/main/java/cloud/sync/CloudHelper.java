package cloud.sync;

import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.MD5;

import org.json.JSONObject;

import cloudmodel.CloudBookInfo;

/**
 * The keys under which the cloud knows books, bookmarks and notes: a store book by its id, a
 * local book by the MD5 of its file name; a bookmark by its book and position; a note by its
 * book and the start and end of its text.
 */
public class CloudHelper {

    public static String getBookMd5(BookItem book) {
        if (book == null) {
            return "";
        }
        if (book.mBookID > 0) {
            return String.valueOf(book.mBookID);
        }
        return MD5.getMD5(book.mFile == null ? "" : new java.io.File(book.mFile).getName());
    }

    public static String getBookKey(BookItem book) {
        return getBookMd5(book);
    }

    public static String combineKey(Object book, Object position) {
        return book + "_" + position;
    }

    public static String combineKey3(Object book, Object start, Object end) {
        return book + "_" + start + "_" + end;
    }

    public static String getMarkKey(Object book, Object position) {
        return combineKey(book, position);
    }

    public static String getMarkId(Object book, Object position) {
        return combineKey(book, position);
    }

    public static String getHighlightKey(Object book, Object start, Object end) {
        return combineKey3(book, start, end);
    }

    /** Null when the reply has no download address. */
    public static CloudBookInfo parseBookInfo(JSONObject json) {
        String url = json.optString("downloadUrl", "");
        if (url.length() == 0) {
            return null;
        }
        CloudBookInfo info = new CloudBookInfo();
        info.downloadUrl = url;
        info.drmAuth = json.optBoolean("getDrmAuth", false);
        info.bookVersion = json.optInt("bookVersion");
        JSONObject catalog = json.optJSONObject("bookCatalog");
        if (catalog != null) {
            info.resourceType = catalog.optInt("type");
            JSONObject data = catalog.optJSONObject("data");
            if (data != null) {
                info.resourceName = data.optString("genreName");
                info.resourceId = data.optInt("genreId");
                info.resourceVersion = data.optInt("orderId");
            }
        }
        return info;
    }
}
