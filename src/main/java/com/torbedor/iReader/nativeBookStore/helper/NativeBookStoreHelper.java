package com.torbedor.iReader.nativeBookStore.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps what the server sends for the native book store between starts (e.g. "data", the store's
 * pop-up settings), in a preferences file of its own opened at start-up.
 */
public class NativeBookStoreHelper {

    static final String PREFS = "native_book_store";

    private static final NativeBookStoreHelper INSTANCE = new NativeBookStoreHelper();

    private SharedPreferences prefs;

    public static NativeBookStoreHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Keeps a value; before init there is nowhere to keep it and it is dropped. */
    public synchronized void save(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
