package com.torbedor.iReader.nativeBookStore.helper;

import android.content.SharedPreferences;

import com.torbedor.iReader.app.APP;

/**
 * Small key-value store of the native bookstore, kept in its own preferences file. The store home
 * keeps the cached pop-up ad (JSON under "data") here.
 */
public class StoreDataHelper {
    private static final String FILE_NAME = "native_store_data";
    private static final StoreDataHelper INSTANCE = new StoreDataHelper();

    public static StoreDataHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return APP.getAppContext().getSharedPreferences(FILE_NAME, APP.getMultiProcessMode());
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }
}
