/*
 * Reports the books most recently read from the shelf. Non-hidden book rows are read from the
 * database, newest read first, and up to maxBooks of them become JSON entries under "data". A
 * "head" object carries device and account fields and the entry count. The JSON text is zipped,
 * then DES-encrypted, written to a cache file, and handed to an UploadTask.
 */
package reporting;

import android.database.Cursor;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.tools.ZipUtil;
import com.torbedor.net.HttpEventListener;

import app.transfer.UploadTask;

import java.io.ByteArrayInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 最近阅读日志上传
 */
public class BookshelfLogUploader {

    class BookKeys {
        static final String KEY_BOOK_NAME = "bookname";
        static final String KEY_BOOK_TYPE = "booktype";
        static final String KEY_READ_TIME = "readtime";
        static final String KEY_BOOK_SIZE = "booksize";
        static final String KEY_READ_PERCENT = "readpercent";
    }

    class HeaderKeys {
        static final String KEY_P2 = "p2";
        static final String KEY_USER_ID = "userid";
        static final String KEY_P16 = "p16";
        static final String KEY_COUNT = "count";
    }

    class PayloadKeys {
        static final String KEY_HEAD = "head";
        static final String KEY_DATA = "data";
    }

    /**
     * Upper limit on how many rows become JSON entries in one upload.
     */
    private int maxBooks;

    private UploadTask uploader;

    private String tag;

    private HttpEventListener listener;

    public BookshelfLogUploader(String tag, int maxUploadedBookNum) {
        this.maxBooks = maxUploadedBookNum;
        this.tag = tag;
    }

    /**
     * Returns without uploading when no rows match or no entries were built. JSON, file and
     * encryption failures propagate to the caller.
     */
    public void uploadRecentBooks() throws Exception {
        // Selects rows whose shelfhide is zero or negative.
        String strWhere = "shelfhide<= 0";
        Cursor cursor = DBAdapter.getInstance().queryBooks(strWhere, "readlasttime DESC", null);
        if (cursor.getCount() < 1) {
            cursor.close();
            return;
        }
        int index = 0;
        JSONObject jsonPayload = null;
        JSONArray jsonData = null;
        // books
        int nameIndex = cursor.getColumnIndex("name");
        int typeIndex = cursor.getColumnIndex("type");
        int pathIndex = cursor.getColumnIndex("path");
        int timeIndex = cursor.getColumnIndex("readlasttime");
        int percentIndex = cursor.getColumnIndex("readpercent");
        jsonData = new JSONArray();
        while (cursor.moveToNext()) {
            // The post-increment check admits exactly maxBooks rows. With maxBooks 3, rows 0, 1
            // and 2 are added and the fourth row breaks the loop.
            if (index++ >= maxBooks) {
                break;
            }
            JSONObject jsonBook = new JSONObject();
            jsonBook.put(BookKeys.KEY_BOOK_NAME, cursor.getString(nameIndex));
            jsonBook.put(BookKeys.KEY_BOOK_TYPE, cursor.getInt(typeIndex));
            // File size in whole kilobytes by integer division, sent as a string: 1536 bytes gives
            // "1".
            jsonBook.put(BookKeys.KEY_BOOK_SIZE, String.format("%d", FILE.getSize(cursor.getString(pathIndex)) / 1024));
            jsonBook.put(BookKeys.KEY_READ_TIME, Util.getTimeFormatStr(cursor.getLong(timeIndex), "yyyy-MM-dd HH:mm"));
            // A stored fraction is truncated to a whole percentage: 0.456 becomes 45.
            jsonBook.put(BookKeys.KEY_READ_PERCENT, (int) (cursor.getFloat(percentIndex) * 100));
            jsonData.put(jsonBook);
        }
        cursor.close();
        // Reached when maxBooks is zero or negative, since then no row was added.
        if (jsonData.length() < 1) {
            return;
        }
        // header
        jsonPayload = new JSONObject();
        JSONObject jsonHeader = new JSONObject();
        jsonHeader.put(HeaderKeys.KEY_P2, Device.CUSTOMER_ID);
        jsonHeader.put(HeaderKeys.KEY_USER_ID, Account.getInstance().getUserName());
        jsonHeader.put(HeaderKeys.KEY_P16, DeviceInfor.model);
        jsonHeader.put(HeaderKeys.KEY_COUNT, jsonData.length()); // 书籍个数
        // payload
        jsonPayload.put(PayloadKeys.KEY_DATA, jsonData);
        jsonPayload.put(PayloadKeys.KEY_HEAD, jsonHeader);
        byte[] bdata = jsonPayload.toString().getBytes();

        // 压缩 + 加密
        bdata = ZipUtil.zipBytes(bdata);
        bdata = Util.desEncrypt(bdata, "YOUR_KEY");
        // 缓存
        ByteArrayInputStream bais = new ByteArrayInputStream(bdata);
        // The file name is fixed, so each call overwrites the previous cached payload.
        String filePath = PATH.getCacheDir() + "bookshelf.tmp";
        FILE.writeFile(bais, filePath);
        uploader = new UploadTask();
        uploader.setup(filePath, this.tag, "operation_log", true);
        uploader.upload();
    }

    public void setListener(HttpEventListener listener) {
        this.listener = listener;
    }
}
