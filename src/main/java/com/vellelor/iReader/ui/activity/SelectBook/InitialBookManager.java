/*
 * Loads the starter book list from the server or from a bundled asset JSON, and queues each listed
 * book for local creation or download. fetchInitialBooks sends the request asynchronously;
 * InitialBooksCallback then calls parseBookList, or loadBooksFromAsset on failure. Both paths pick
 * the "male" or "female" array under "body" by the stored preference. They turn it into BookInfo
 * objects and pass those to downloadBooks, which records the handled ids in temporary preferences.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonUtils;

import download.DownloadManager;
import logging.ErrorLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitialBookManager {

    /**
     * Returns the whole asset decoded as UTF-8, or null when the asset is empty or cannot be
     * opened or read; errors are logged, not thrown.
     */
    public static String readAssetText(String fileName) {
        String text = null;

        try {
            InputStream stream = IreaderApplication.getInstance().getAssets().open(fileName);
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            int read;
            while((read = stream.read(buffer, 0, 1024)) > 0) {
                output.write(buffer, 0, read);
            }

            // Decoding once, after all chunks are collected, keeps multi-byte UTF-8 characters
            // that straddle a 1024-byte boundary intact.
            if(output.size() > 0) {
                text = new String(output.toByteArray(), "UTF-8");
            }

            stream.close();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

        return text;
    }

    public static void fetchInitialBooks() {
        InitialBooksRequest request = new InitialBooksRequest();
        request.fetchInitialBooks().enqueue(new InitialBooksCallback());
    }

    /**
     * Throws if the array is null or an element is not an object, and callers catch this.
     * Downloading starts here as a side effect, so the returned list is already queued.
     */
    static List<BookInfo> parseBookList(JSONArray array) throws Exception {
        ArrayList<BookInfo> books = new ArrayList<BookInfo>();

        for(int i = 0; i < array.length(); ++i) {
            BookInfo book = BookInfo.fromJson(array.getJSONObject(i));
            books.add(book);
        }

        downloadBooks(books);
        return books;
    }

    public static void loadBooksFromAsset() {
        String json = readAssetText("inner_classfy_book.json");
        if(TextUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(json);
            JSONObject body = object.optJSONObject("body");
            boolean isMale = SPHelper.getInstance().getBoolean("pref_set_is_male", false);
            JSONArray array = body.optJSONArray(isMale?"male":"female");
            parseBookList(array);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

    }

    /**
     * Books with an empty file name are skipped entirely and left out of the stored ids.
     */
    public static void downloadBooks(List<BookInfo> books) {
        StringBuilder ids = new StringBuilder();

        for(int i = 0; i < books.size(); ++i) {
            BookInfo book = books.get(i);
            String downloadUrl = book.downloadUrl;
            boolean noFile = TextUtils.isEmpty(book.fileName);
            if(noFile) {
                continue;
            }

            try {
                if(CartoonUtils.isTwoPageMode(book.type)) {
                    CartoonUtils.createBookFull(String.valueOf(book.id), 1, 1, book.name, "", true);
                } else {
                    // The file name is URL-decoded before joining, so a book dir of /books/ and
                    // "a%20b.epub" give /books/a b.epub.
                    String path = PATH.getBookDir() + URLDecoder.decode(book.fileName, "utf-8");
                    // A decoded name such as "../x" resolves outside the book dir, and that book
                    // is skipped.
                    if(!isInsideDir(PATH.getBookDir(), path)) {
                        continue;
                    }
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("getDRMAuth", false);
                    params.put("bookVersion", 0);
                    params.put("notShowToast", true);
                    DownloadManager.getInstance().download(book.id, path, 0, "", downloadUrl, params);
                }

                BEvent.event("nusrsd", book.id);
                ids.append(String.valueOf(book.id));
                ids.append(",");
            } catch (UnsupportedEncodingException e) {
                ErrorLogger.logError(e);
            }
        }

        // Drops the trailing comma, so ids 12 and 34 are stored as "12,34"; with no books, an
        // empty string replaces the previous value.
        if(ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
        }

        SPHelperTemp.getInstance().setString("file_send_books", ids.toString());
    }

    /**
     * Compares canonical paths with a separator appended to the base, so /books2/x does not count
     * as inside /books; an I/O error yields false.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            ErrorLogger.logError(e);
            return false;
        }
    }
}
