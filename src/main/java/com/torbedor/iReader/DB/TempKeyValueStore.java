package com.torbedor.iReader.DB;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.iReader.app.IreaderApplication;

/**
 * Key-value data that web pages keep in the app (SetData, GetData, ClearData).
 */
public class TempKeyValueStore {
    private static TempKeyValueStore instance;

    private final SharedPreferences prefs;

    private TempKeyValueStore() {
        prefs = IreaderApplication.getInstance().getSharedPreferences("web_temp_data", Context.MODE_PRIVATE);
    }

    public static synchronized TempKeyValueStore getInstance() {
        if (instance == null) {
            instance = new TempKeyValueStore();
        }
        return instance;
    }

    public boolean set(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public String get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void clear() {
        prefs.edit().clear().commit();
    }
}
