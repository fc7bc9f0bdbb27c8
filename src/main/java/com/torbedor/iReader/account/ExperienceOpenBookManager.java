package com.torbedor.iReader.account;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Book.BookItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import logging.ErrorLogger;

/**
 * Records how long each book is read: a reader tells it when a book opens and closes, and each
 * session is added to the book's BookReadRecord in the user's statistics file, which
 * ExpUploadManager uploads for the reading experience.
 */
public class ExperienceOpenBookManager {

    private static ExperienceOpenBookManager instance;
    private final Map<String, BookReadRecord> records = new LinkedHashMap<String, BookReadRecord>();
    private BookItem openedBook;
    private long openDate;

    public static synchronized ExperienceOpenBookManager getInstance() {
        if (instance == null) {
            instance = new ExperienceOpenBookManager();
        }
        return instance;
    }

    /** Points the statistics file at the user's and reads the records kept there. */
    public synchronized void loadCache(String userName) {
        ReadStatKeys.filePath = PATH.getBackupDir() + "readstat_" + userName;
        ReadStatKeys.backupFilePath = PATH.getCacheDir() + "readexp_" + userName;
        records.clear();
        String text = readFile(ReadStatKeys.filePath);
        try {
            JSONArray array = new JSONArray(text.length() == 0 ? "[]" : text);
            for (int i = 0; i < array.length(); i++) {
                BookReadRecord record = new BookReadRecord();
                if (record.fromJson(array.optJSONObject(i))) {
                    records.put(record.bookId, record);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public synchronized void openBook(BookItem book) {
        openedBook = book;
        openDate = System.currentTimeMillis();
    }

    public synchronized boolean isExperiencing() {
        return openedBook != null;
    }

    /** Ends the reading session of the open book; finished tells that the book was read to its end. */
    public synchronized void closeBook(String userName, BookItem book, boolean finished) {
        if (openedBook == null || book == null) {
            openedBook = null;
            return;
        }
        String bookId = String.valueOf(book.mBookID);
        BookReadRecord record = records.get(bookId);
        if (record == null) {
            record = new BookReadRecord(bookId, book.mName, String.valueOf(book.mType), "0");
            records.put(bookId, record);
        }
        if (finished) {
            record.endFlag = "1";
        }
        record.addReadAction(openDate, System.currentTimeMillis());
        openedBook = null;
        save();
    }

    public void saveNextOrderId(String orderId) {
        SPHelperTemp.getInstance().setString(ReadStatKeys.expSynDateOrderIdKey, orderId);
    }

    /**
     * The last upload has been taken by the server, and the statistics file emptied: the sessions
     * closed before the upload began (it sent them) are dropped, and those closed since are kept
     * and written back.
     */
    public synchronized void updateBooks(String bookList) {
        long uploadDate = SPHelperTemp.getInstance().getLong(ReadStatKeys.expSynDateKey, 0);
        Iterator<BookReadRecord> it = records.values().iterator();
        while (it.hasNext()) {
            BookReadRecord record = it.next();
            Iterator<ReadActionRecord> actions = record.readActions.iterator();
            while (actions.hasNext()) {
                if (actions.next().closeDate <= uploadDate) {
                    actions.remove();
                }
            }
            if (record.readActions.isEmpty()) {
                it.remove();
            }
        }
        if (!records.isEmpty()) {
            save();
        }
    }

    private void save() {
        if (ReadStatKeys.filePath == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (BookReadRecord record : records.values()) {
            JSONObject json = record.toJson();
            if (json != null) {
                array.put(json);
            }
        }
        try {
            File file = new File(ReadStatKeys.filePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(array.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    static String readFile(String path) {
        byte[] bytes = readBytes(path);
        try {
            return bytes == null ? "" : new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    static byte[] readBytes(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }
}
