package com.torbedor.iReader.gcm;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The store page a push opens natively: its page type, the id of what it shows and its title.
 */
public class PushNativeUrl {
    private String type;
    private String id;
    private String title;

    public static PushNativeUrl fromJson(JSONObject json) {
        PushNativeUrl url = new PushNativeUrl();
        url.type = json.optString("type", "");
        url.id = json.optString("id", "");
        url.title = json.optString("title", "");
        return url;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(type) && !TextUtils.isEmpty(id);
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
