package com.torbedor.iReader.tools;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Install attribution: the Play install referrer and the deep link the app was installed from,
 * kept in the preferences, and the import statistics sent with them.
 */
public class ReferrerStore {
    public static final String KEY_REFERRER = "install_referrer";

    public static String referrer;
    public static String deepLinkValue;

    /** Keeps referrer for later starts. */
    public static void save() {
        SPHelper.getInstance().setString(KEY_REFERRER, referrer);
    }

    /** Reloads the kept referrer and reports it with the signed-in account. */
    public static void update() {
        referrer = SPHelper.getInstance().getString(KEY_REFERRER, null);
        if (referrer != null) {
            BEvent.gaEvent("deeplink", "account", referrer, null);
        }
    }

    /** Records one imported file's type and size (bytes). */
    public static void record(int type, long size) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("size", String.valueOf(size));
        params.put("referrer", referrer == null ? "" : referrer);
        BEvent.event("import_file", params);
    }
}
